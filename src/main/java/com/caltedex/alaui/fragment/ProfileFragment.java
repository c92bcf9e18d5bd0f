package com.caltedex.alaui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.AvatarSaveListener;
import app.profile.ProfileAvatarLoadCallback;
import app.profile.ProfileAvatarPickerListener;
import app.profile.ProfileDialogCloseListener;
import app.profile.ProfileEditInputListener;
import app.profile.ProfileItemClickListener;
import app.profile.ProfileRotateClickListener;
import app.profile.ProfileSaveCallback;
import app.profile.ProfileSaveDialogListener;
import app.profile.ProfileValueListener;
import app.profile.ProfileViewModeClickListener;
import app.ui.item.EditValueItem;
import app.ui.item.IconItem;
import app.ui.item.ProfileAvatarItem;
import app.ui.item.TitleValueItem;
import app.util.UserCache;

import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileRequest;
import com.caltedex.alalib.bean.user_1000.v2.api_1011_edit_user_profile.EditUserProfileRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.Avatar;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.dialog.AlaDialog;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Account tab: the user's avatar (camera or gallery, then a square crop), nickname, gender,
 * birthday, height and weight. Edits are saved with 21011. The crop panel doubles as a preview of
 * another user's avatar, fetched by user id with 21010.
 */
public class ProfileFragment extends BaseFragment {

    /** Longest nickname the edit dialog accepts. */
    public static final int NICKNAME_MAX_LENGTH = 20;

    public static ProfileFragment newInstance(SignIn signIn, UserProfile profile) {
        Bundle args = new Bundle();
        args.putSerializable(SignIn.class.getSimpleName(), signIn);
        args.putSerializable(UserProfile.class.getSimpleName(), profile);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SignIn signIn;
    public UserProfile userProfile;

    public RecyclerView recyclerView;
    public List<Object> items;
    public AlaAdapter adapter;

    /** Row 0. */
    public ProfileAvatarItem avatarItem;
    /** Rows 2, 5 and 6; their positions are what refreshItem is called with. */
    public EditValueItem nicknameItem;
    public EditValueItem bodyHeightItem;
    public EditValueItem bodyWeightItem;

    /** The host's toolbar avatar, when the host has one. */
    public ImageView avatarView;

    public LinearLayout cropLayout;
    public CropImageView cropImageView;
    public TextView cropRotateView;
    public TextView cropOkButton;
    public TextView cropCancelView;
    public ImageView targetImageView;
    public TextView targetTextView;
    /** True while the crop panel (crop or preview mode) covers the list. */
    public boolean cropVisible = false;

    /**
     * Values staged by the edit dialog until its save button; dialogOpen is true while the typed
     * input is rejected.
     */
    public String nickname;
    public double bodyHeight;
    public double bodyWeight;
    public boolean dialogOpen = false;
    public String placeholderText = "";
    public DecimalFormat decimalFormat = new DecimalFormat("#.#");

    /** Set while a save or a user fetch is pending; row taps are ignored meanwhile. */
    public boolean saving = false;

    public Avatar avatar;
    /** The cropped avatar as Base64 JPEG; the smaller sizes are scaled from it. */
    public String pendingImageBase64 = "";

    /** Grab point of the dragged preview image, relative to its margins. */
    public int touchOffsetX;
    public int touchOffsetY;
    /** The user whose avatar the preview shows. */
    public int targetUserId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            signIn = (SignIn) getArguments().getSerializable(SignIn.class.getSimpleName());
            userProfile = (UserProfile) getArguments().getSerializable(UserProfile.class.getSimpleName());
        }
        // The cache holds the latest saved profile, so it wins over the arguments.
        if (UserCache.loadSignIn(context) != null) {
            signIn = UserCache.loadSignIn(context);
        }
        if (UserCache.loadUserProfile(context) != null) {
            userProfile = UserCache.loadUserProfile(context);
        }
        items = new ArrayList<>();
        adapter = new AlaAdapter(items);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler);
        cropLayout = view.findViewById(R.id.CropImageFLayout);
        cropImageView = view.findViewById(R.id.cropImageView);
        cropRotateView = view.findViewById(R.id.profile_crop_rotate);
        cropOkButton = view.findViewById(R.id.profile_crop_ok);
        cropCancelView = view.findViewById(R.id.profile_crop_cancel);
        targetImageView = view.findViewById(R.id.profile_target_image);
        targetTextView = view.findViewById(R.id.profile_target_text);
        avatarView = activity == null ? null : (ImageView) activity.findViewById(R.id.avatarView);

        // Square crops of at least 256 x 256, like the first-profile screen.
        cropImageView.setMinCropResultSize(256, 256);
        cropImageView.setAspectRatio(1, 1);
        cropImageView.setFixedAspectRatio(true);

        cropRotateView.setOnClickListener(new ProfileRotateClickListener(this));
        cropOkButton.setOnClickListener(new AvatarSaveListener(this));
        cropCancelView.setOnClickListener(new ProfileViewModeClickListener(this));
        // Tapping the preview label steps to the next user id.
        targetTextView.setOnClickListener(new ProfileValueListener(this));

        cropVisible = false;
        cropLayout.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        buildItems();
    }

    /**
     * Recreates every row from userProfile. The order fixes the positions refreshItem is called
     * with: 2 nickname, 5 height, 6 weight; the last row opens the account management screen.
     */
    public final void buildItems() {
        items.clear();
        if (userProfile == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        int unit = userProfile.getUnit();

        avatarItem = new ProfileAvatarItem(new ProfileItemClickListener(this, -2));
        avatarItem.avatarUrl = userProfile.getAvatarUrl();

        nicknameItem = new EditValueItem(getString(R.string.profile_nickname), R.drawable.ala_item_bg_top, new ProfileItemClickListener(this, -1));
        nicknameItem.subtitle = userProfile.getNickname();

        EditValueItem genderItem = new EditValueItem(getString(R.string.profile_gender), R.color.ala_item_bg, null);
        // A gender of 1 is female; any other value is male, as on the first-profile screen.
        genderItem.subtitle = getString(userProfile.getGender() == 1 ? R.string.profile_female : R.string.profile_male);

        EditValueItem birthdayItem = new EditValueItem(getString(R.string.profile_birthday), R.color.ala_item_bg, null);
        birthdayItem.subtitle = formatBirthday(userProfile.getBirthday());

        // Height and weight are stored metric; a non-zero unit shows inches and pounds.
        bodyHeightItem = new EditValueItem(getString(R.string.universal_userProfile_bodyHeight), R.color.ala_item_bg, new ProfileItemClickListener(this, 0));
        bodyHeightItem.subtitle = unit == 0 ?
                String.format("%.1f", userProfile.getBodyHeight()).replace(",", ".") + " " + getString(R.string.universal_unit_cent) :
                String.format("%.1f", userProfile.getBodyHeight() / 2.54).replace(",", ".") + " " + getString(R.string.universal_unit_inch);

        bodyWeightItem = new EditValueItem(getString(R.string.universal_userProfile_bodyWeight), R.drawable.ala_item_bg_bottom, new ProfileItemClickListener(this, 1));
        bodyWeightItem.subtitle = unit == 0 ?
                String.format("%.1f", userProfile.getBodyWeight()).replace(",", ".") + " " + getString(R.string.universal_unit_kg) :
                String.format("%.1f", userProfile.getBodyWeight() * 2.2f).replace(",", ".") + " " + getString(R.string.universal_unit_lb);

        items.add(avatarItem);
        items.add(new IconItem(getString(R.string.universal_userInfo_personalProfile)));
        items.add(nicknameItem);
        items.add(genderItem);
        items.add(birthdayItem);
        items.add(bodyHeightItem);
        items.add(bodyWeightItem);
        items.add(new TitleValueItem(getString(R.string.universal_system_accountManagement), " >", new ProfileItemClickListener(this, -3)));
        adapter.notifyDataSetChanged();
    }

    /** "19900715" is shown as "1990-07-15"; any other text as it is. */
    public static String formatBirthday(String birthday) {
        if (birthday == null) {
            return "- -";
        }
        String b = birthday.trim();
        if (b.length() == 8 && b.matches("\\d{8}")) {
            return b.substring(0, 4) + "-" + b.substring(4, 6) + "-" + b.substring(6, 8);
        }
        return b;
    }

    public final void refreshItem(int position) {
        // -1 is a marker for the last row in the list.
        if (position == -1) {
            adapter.notifyItemChanged(items.size() - 1);
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Sends the whole profile with 21011; ProfileSaveCallback then reloads it. With rebuild the
     * list is built again once the save is through.
     */
    public void saveProfile(boolean rebuild) {
        if (signIn == null) {
            return;
        }
        // Set before the request goes out, so taps that arrive while it is pending are ignored.
        saving = true;
        EditUserProfileRequest request = new EditUserProfileRequest();
        request.setToken(signIn.getToken());
        request.setUserProfile(userProfile);
        sendRequest(21011, request, new ProfileSaveCallback(this, rebuild));
    }

    /**
     * Fetches the profile of the user with the given id (21010 with targetUserId) and shows that
     * user's avatar in the preview. Text that is no number is ignored.
     */
    public static void fetchTargetUser(ProfileFragment fragment, String userId) {
        if (fragment.signIn == null || userId == null) {
            return;
        }
        try {
            fragment.targetUserId = Integer.parseInt(userId.trim());
        } catch (NumberFormatException e) {
            return;
        }
        fragment.saving = true;
        GetUserProfileRequest request = new GetUserProfileRequest();
        request.setToken(fragment.signIn.getToken());
        request.setTargetUserId(String.valueOf(fragment.targetUserId));
        fragment.sendRequest(21010, request, new ProfileAvatarLoadCallback(fragment, String.valueOf(fragment.targetUserId)));
    }

    /** True for a nickname of 1 to NICKNAME_MAX_LENGTH characters that is not only blanks. */
    public static boolean isValidNickname(ProfileFragment fragment, String text) {
        return text != null && text.trim().length() > 0 && text.length() <= NICKNAME_MAX_LENGTH;
    }

    /**
     * One dialog serves every field: field -100 user id, -1 nickname, 0 height, 1 weight. The
     * same field id goes to the input listener and the save listener; hint is shown under the
     * title and again in the wrong-format toast.
     */
    public static void showEditDialog(ProfileFragment fragment, String title, String hint, String value, int maxLength, int inputType, int field) {
        // The prefilled text is accepted until the user types, so the staged values start as the
        // profile's own.
        fragment.dialogOpen = false;
        fragment.nickname = fragment.userProfile.getNickname();
        fragment.bodyHeight = fragment.userProfile.getBodyHeight();
        fragment.bodyWeight = fragment.userProfile.getBodyWeight();

        AlaDialog dialog = new AlaDialog(fragment.context);
        dialog.items.add(new AlaDialog.TitleItem(title));
        dialog.items.add(new AlaDialog.DialogItem(hint, R.color.ala_hr_zone_3));
        // Opens the soft keyboard together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.items.add(new AlaDialog.EditTextItem(value, maxLength, inputType, new ProfileEditInputListener(fragment, field)));
        dialog.addHalfButton(101, fragment.getString(R.string.universal_operating_cancel), new ProfileDialogCloseListener(fragment));
        dialog.addHalfButton(100, fragment.getString(R.string.universal_operating_confirm), new ProfileSaveDialogListener(fragment, hint, field));
        dialog.show();
    }

    /** Opens the edit dialog of field -1 nickname, 0 height or 1 weight, in the profile's unit. */
    public void showFieldEditor(int field) {
        boolean metric = userProfile.getUnit() == 0;
        int decimal = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        switch (field) {
            case -1:
                showEditDialog(this, getString(R.string.profile_nickname), getString(R.string.profile_nickname_hint),
                        userProfile.getNickname() == null ? "" : userProfile.getNickname(), NICKNAME_MAX_LENGTH, InputType.TYPE_CLASS_TEXT, -1);
                break;
            case 0:
                // The ranges are the ones FormatUtils.hasFormatError checks.
                showEditDialog(this, getString(R.string.universal_userProfile_bodyHeight),
                        metric ? "(100-255)" + getString(R.string.universal_unit_cent) : "(" + (int) (100 / 2.54) + "-" + (int) (255 / 2.54) + ")" + getString(R.string.universal_unit_inch),
                        String.format("%.1f", metric ? userProfile.getBodyHeight() : userProfile.getBodyHeight() / 2.54).replace(",", "."), 5, decimal, 0);
                break;
            case 1:
                showEditDialog(this, getString(R.string.universal_userProfile_bodyWeight),
                        metric ? "(40-255)" + getString(R.string.universal_unit_kg) : "(" + (int) (40 * 2.2f) + "-" + (int) (255 * 2.2f) + ")" + getString(R.string.universal_unit_lb),
                        String.format("%.1f", metric ? userProfile.getBodyWeight() : userProfile.getBodyWeight() * 2.2f).replace(",", "."), 5, decimal, 1);
                break;
        }
    }

    /** Camera, album, or another user's avatar by id; ProfileAvatarPickerListener handles the choice. */
    public void showAvatarSourceDialog() {
        String[] sources = {getString(R.string.universal_checkEnvironment_cameraForWhat),
                getString(R.string.universal_checkEnvironment_albumForWhat),
                getString(R.string.profile_view_user)};
        AlertDialog dialog = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_DARK)
                .setTitle(getString(R.string.universal_userProfile_changeAvatar))
                .setCancelable(true)
                .setItems(sources, new ProfileAvatarPickerListener(this))
                .create();
        dialog.show();
    }

    /**
     * A camera (502) or gallery (987) result opens the crop panel in crop mode on the picture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || (requestCode != 502 && requestCode != 987)) {
            return;
        }
        // A camera writing to EXTRA_OUTPUT returns no data, so a result without data (or with the
        // capture action) is read from the camera file.
        boolean isCamera = true;
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        Uri imageUri = isCamera ? getCameraImageUri() : data.getData();
        if (imageUri == null) {
            return;
        }
        cropVisible = true;
        cropLayout.setVisibility(View.VISIBLE);
        targetImageView.setVisibility(View.GONE);
        targetTextView.setVisibility(View.GONE);
        cropImageView.setVisibility(View.VISIBLE);
        cropRotateView.setVisibility(View.VISIBLE);
        cropOkButton.setVisibility(View.VISIBLE);
        cropImageView.setImageUriAsync(imageUri);
    }

    /**
     * A chooser over every camera and gallery app, the camera writing to the cache file read back
     * in onActivityResult. With no such app it is a chooser over the plain capture intent.
     */
    public Intent createImageChooserIntent(String title) {
        Uri outputUri = getCameraImageUri();
        List<Intent> intents = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        for (ResolveInfo res : packageManager.queryIntentActivities(captureIntent, 0)) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            if (outputUri != null) intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intents.add(intent);
        }
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        for (ResolveInfo res : packageManager.queryIntentActivities(galleryIntent, 0)) {
            Intent intent = new Intent(galleryIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            intents.add(intent);
        }
        if (intents.isEmpty()) {
            if (outputUri != null) captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            return Intent.createChooser(captureIntent, title);
        }

        // The documents UI is preferred as the main target, else the last app found.
        Intent mainIntent = intents.get(intents.size() - 1);
        for (Intent intent : intents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        // Removed so the chooser does not list it twice among the initial intents.
        intents.remove(mainIntent);
        Intent chooserIntent = Intent.createChooser(mainIntent, title);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
        return chooserIntent;
    }

    /** One fixed cache file, overwritten by each capture; null without external cache storage. */
    public final Uri getCameraImageUri() {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            return null;
        }
        // Handed to the camera app, so it is a content address from the app's file provider.
        return FileProvider.getUriForFile(context, "pack.caltedex.fitness.fileProvider", new File(dir.getPath(), "pickImageResult.jpeg"));
    }

    /** pendingImageBase64 scaled to px x px, as Base64 JPEG at quality 100. */
    public String encodeScaledImage(int px) {
        byte[] decoded = Base64.decode(pendingImageBase64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, px, px, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }
}
