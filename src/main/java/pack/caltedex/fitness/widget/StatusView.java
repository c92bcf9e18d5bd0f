/*
 * Shows one data item as a row of title, value, unit, icon and a coloured bar inflated from
 * view_status_data. Every constructor calls initView, which binds the child views; the setters
 * then store each text in a public field and show it. setDataShowId ties the pieces together: it
 * stores the id, picks the bar colour from the id, and fills title and icon through FormatUtils.
 * The setters use views bound in initView, so they only work once construction has finished.
 */
package pack.caltedex.fitness.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.FormatUtils;
import pack.caltedex.fitness.R;

import static app.util.AlaLog.logError;

public class StatusView extends LinearLayout {

    public Context context;
    public String value;
    public String title;
    /**
     * Starts empty rather than null; setUnit(int) keeps the previous unit when given 0.
     */
    public String unit = "";
    public String icon;
    /**
     * Stays 0 until setDataShowId is called; 0 matches no case in the colour switch.
     */
    public int dataShowId;

    public TextView valueView, titleView, unitView, colorView;
    public IconView iconView;

    public StatusView(Context context) {
        super(context);
        initView(context);
    }

    public StatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;

        // inflate with attachToRoot true adds the layout's children to this view and returns this
        // view, so the lookups below search it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_status_data, this, true);

        titleView = view.findViewById(R.id.title_data);
        valueView = view.findViewById(R.id.hrValue);
        unitView = view.findViewById(R.id.hr_unit);
        colorView = view.findViewById(R.id.color);
        iconView = view.findViewById(R.id.hr_icon);

        // During construction title, icon and value are still null and unit is "", so none of
        // these branches applies; they only take effect if initView is called again after the
        // fields are set.
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        if (!TextUtils.isEmpty(icon))
            iconView.setText(icon);
        if (!TextUtils.isEmpty(value))
            setValue(value);
        if (!TextUtils.isEmpty(unit))
            unitView.setText(unit);
    }

    public int getDataShowId() {
        return dataShowId;
    }

    public void setDataShowId(int dataShowId) {
        this.dataShowId = dataShowId;
        // dataShowId is stored before the try, so getDataShowId returns the new id even if the
        // colour, title or icon step fails.
        try {
            // 依資料編號決定色條顏色
            String color = "#ffffff";
            // Ids not listed keep white. For example, 33 gives #6e9bff, 242 gives #cfef4b, and 1
            // stays #ffffff. Cases are grouped only by colour, so an id's position in the list
            // means nothing beyond that.
            switch (dataShowId) {
                case 33:
                case 34: {
                    color = "#6e9bff";
                    break;
                }
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24: {
                    color = "#75f25f";
                    break;
                }
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 65:
                case 66:
                case 67:
                case 68:
                case 69:
                case 70:
                case 71:
                case 72:
                case 73: {
                    color = "#e458e8";
                    break;
                }
                case 81:
                case 82:
                case 83:
                case 84:
                case 97:
                case 98:
                case 99:
                case 100:
                case 113:
                case 114:
                case 115:
                case 116:
                case 417:
                case 418:
                case 419:
                case 420:
                case 421:
                case 422:
                case 423:
                case 424: {
                    color = "#9b70e0";
                    break;
                }
                case 129:
                case 130:
                case 131:
                case 132:
                case 133:
                case 134:
                case 135: {
                    color = "#ea5757";
                    break;
                }
                case 145:
                case 146:
                case 147:
                case 148:
                case 149:
                case 161:
                case 162:
                case 163:
                case 164:
                case 177:
                case 178:
                case 179:
                case 180:
                case 181:
                case 182:
                case 183:
                case 242:
                case 322:
                case 323:
                case 324:
                case 325:
                case 326:
                case 327: {
                    color = "#cfef4b";
                    break;
                }
                case 193:
                case 194:
                case 225:
                case 226:
                case 227:
                case 257:
                case 258:
                case 305:
                case 306:
                case 307:
                case 308:
                case 309:
                case 310: {
                    color = "#6bebf9";
                    break;
                }
                case 209:
                case 210:
                case 211:
                case 337:
                case 338:
                case 339:
                case 340:
                case 353:
                case 354:
                case 355:
                case 356:
                case 357:
                case 358:
                case 369:
                case 370:
                case 371:
                case 372: {
                    color = "#f9cc3d";
                    break;
                }
                case 273:
                case 274:
                case 275:
                case 289: {
                    color = "#ff9a22";
                    break;
                }
                case 385:
                case 386: {
                    color = "#72e8b0";
                    break;
                }
                default:
                    break;
            }
            // parseColor reads a six-digit #RRGGBB string as fully opaque; the colour is applied
            // before the title and icon, so it stays if either of those throws.
            colorView.setBackgroundColor(Color.parseColor(color));
            // The return type of getFormatLabel decides which setTitle overload runs.
            setTitle(FormatUtils.getFormatLabel(getContext(), dataShowId, true));
            setIcon(FormatUtils.getIcon(dataShowId));
        } catch (Exception e) {
            // Failures are only logged and nothing is rethrown.
            logError("setDataShowId " + dataShowId + " error, " + e.getMessage());
        }
    }

    public void setValue(String value) {
        this.value = value;
        // The string is shown as given; setText with null shows empty text.
        valueView.setText(value);
    }

    public void setIcon(int stringId) {
        // getString throws Resources.NotFoundException for an id that is not a string resource,
        // before the field or the view changes.
        this.icon = context.getString(stringId);
        iconView.setText(this.icon);
    }

    public void setTitle(int stringId) {
        this.title = context.getString(stringId);
        titleView.setText(this.title);
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(this.title);
    }

    public void setUnit(int stringId) {
        // 0 is never a valid resource id, so it is treated as no unit and leaves the current unit
        // and its text unchanged.
        if (stringId != 0) {
            this.unit = context.getString(stringId);
            unitView.setText(this.unit);
        }
    }

    public void setUnit(String unit) {
        // Unlike setUnit(int), this applies any value, so an empty string or null clears the shown
        // unit.
        this.unit = unit;
        unitView.setText(this.unit);
    }

}
