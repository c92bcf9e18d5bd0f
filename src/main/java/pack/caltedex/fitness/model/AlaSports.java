/*
 * Holds one sport entry built from an AlaFile setup file. The constructor reads the activity type
 * and the default-locale display name and note from the file's exchange setup application.
 * setSetupFile re-reads that name and note into title and dispName instead of name. Fields such as
 * id, photo, subType and typeActivityInfo are filled only through setters, and a list of UuidModel
 * sensor profiles per sport grows through addUuidModel.
 */
package pack.caltedex.fitness.model;

import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.file.exchange.DispNameBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlaSports {
    public String name;
    public String title;
    public String description;
    public String activityType;
    public String subType;
    public int photo;
    public int id;
    public String dispName;
    public AlaFile setupFile;

    public List<UuidModel> uuidModels;
    public String typeActivityInfo;

    /**
     * The setup file must be non-null because it is dereferenced at once. When no display name
     * matches the default language and country, name and description stay null. Title and dispName
     * are not set here, only in setSetupFile.
     */
    public AlaSports(AlaFile setupFile) {
        this.setupFile = setupFile;
        this.activityType = setupFile.getExchangeSetupApplication().getType();
        DispNameBean dispNameBean = setupFile
                .getExchangeSetupApplication()
                .getDispName(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
        if (dispNameBean != null) {
            this.name = dispNameBean.getDisp();
            this.description = dispNameBean.getNote();
        }
        // Starts empty so addUuidModel works without a prior setUuidModelList call.
        uuidModels = new ArrayList<>();
    }

    public void addUuidModel(UuidModel uuidModel){
        uuidModels.add(uuidModel);
    }

    public String getActivityType() {
        return activityType;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPhoto() {
        return photo;
    }

    public AlaFile getSetupFile() {
        return setupFile;
    }

    public String getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeActivityInfo() {
        return typeActivityInfo;
    }

    /**
     * Returns the same live list as getUuidModels, so changes made by callers show up in this
     * object.
     */
    public List<UuidModel> getUuidModelList() {
        return uuidModels;
    }

    public List<UuidModel> getUuidModels() {
        return uuidModels;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    /**
     * Unlike the constructor, this writes the display text to title and dispName and leaves name
     * and activityType as they were. A null bean leaves title, dispName and description unchanged.
     */
    public void setSetupFile(AlaFile setupFile) {
        this.setupFile = setupFile;

        DispNameBean dispNameBean = setupFile.getExchangeSetupApplication()
                .getDispName(
                        Locale.getDefault().getLanguage(),
                        Locale.getDefault().getCountry());
        if (dispNameBean!=null)
        {
            this.title = dispNameBean.getDisp();

            this.dispName = dispNameBean.getDisp();
            this.description = dispNameBean.getNote();
        }
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeActivityInfo(String typeActivityInfo) {
        this.typeActivityInfo = typeActivityInfo;
    }

    /**
     * Stores the given list reference itself, so later addUuidModel calls add to the caller's
     * list. Passing null makes addUuidModel throw a NullPointerException.
     */
    public void setUuidModelList(List<UuidModel> uuidModelList) {
        this.uuidModels = uuidModelList;
    }


    public void setDispName(String dispName) {
        this.dispName = dispName;
    }

    public String getDispName() {
        return dispName;
    }
}
