/*
 * Builds and runs the profile editing screen for the user held by BaseApplication.instance.
 * Tapping a row opens a dialog. The picked value comes back as an EventBus event, or through
 * onActivityResult for the head image, and is sent with EditInfoWorker.editInfo under a numeric
 * property code. The outcome arrives as an "edit_info_success" or "edit_info_fail" broadcast,
 * which EditInfoReceiver turns into refreshField, redrawing one row and notifying editCallback.
 * Organization rows are driven separately by two LiveData observers. activity must be set by
 * onContextAttached before onCreate, and onCreate's fields (fragmentManager, provinces, headSize)
 * must exist before onCreateView.
 */
package com.bravano.vvportal.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.CollectionUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.publish.alcXMn2.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.BaseFragment;
import com.bravano.vvportal.activity.BaseActivity;
import com.bravano.vvportal.customview.PopupFragmentTitle;
import com.bravano.vvportal.datasource.bean.OrgBean;
import com.bravano.vvportal.fragment.dialog.BirthdayPickerDialog;
import com.bravano.vvportal.fragment.dialog.DatePickedEvent;
import com.bravano.vvportal.fragment.dialog.GenderPickedEvent;
import com.bravano.vvportal.fragment.dialog.GenderPickerDialog;
import com.bravano.vvportal.fragment.dialog.HeadSourceDialog;
import com.bravano.vvportal.fragment.dialog.OrgPickerDialog;
import com.bravano.vvportal.fragment.dialog.ProvincePickedEvent;
import com.bravano.vvportal.fragment.dialog.ProvincePickerDialog;
import com.bravano.vvportal.helper.BitmapHelper;
import com.bravano.vvportal.helper.DateHelper;
import com.bravano.vvportal.helper.UserHelper;
import com.bravano.vvportal.image.HeadImageLoader;
import com.bravano.vvportal.listener.ReturnListener;
import com.bravano.vvportal.microlib.MicroLibActivity;
import com.bravano.vvportal.net.EditInfoResult;
import com.bravano.vvportal.net.NetworkHelper;
import com.bravano.vvportal.util.BroadcastUtil;
import com.bravano.vvportal.util.ClickUtil;
import com.bravano.vvportal.util.TextViewUtil;
import com.bravano.vvportal.widget.EditInfoBtn;
import com.bravano.vvportal.worker.edit.EditInfoWorker;
import com.yanzhenjie.permission.AndPermission;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every editable row and as the callback of HeadSourceDialog, so
 * camera or gallery choices come straight back here.
 */
public class EditInfoFragment extends BaseFragment implements View.OnClickListener, HeadSourceDialog.Callback {

    /**
     * Passed to PictureSelector's forResult by both crop starters and matched in onActivityResult.
     * Other request codes are ignored there.
     */
    private static final int REQUEST_CODE_PICTURE = 188;

    /**
     * Filled by EditInfoFragment_ViewBinding in onCreateView and set back to null by unbinder in
     * onDestroyView, so these three are only usable while the view exists.
     */
    @BindView(R.id.group_eib_department)
    LinearLayout groupDepartment;

    @BindView(R.id.group_org)
    View groupOrg;
    @BindView(R.id.eib_org_name)
    EditInfoBtn eibOrgName;

    private PopupFragmentTitle titleBar;
    private CircleImageView headImage;
    private TextView tvAccount, tvNickName, tvBirthday, tvProvince, tvGender, tvStuNum, tvStuName;
    private View layoutHead, layoutAccount, layoutModifyPassword, layoutBirthday, layoutProvince,
            layoutGender, layoutNickName, layoutStuNum, layoutStuName;

    /**
     * Loaded in onCreate from R.array.province. user.province is a 1-based index into it, and 0 or
     * below means none, so province 3 shows provinces[2].
     */
    private String[] provinces;

    /**
     * Pixel size used both as the square crop size and as the target when downsampling the cropped
     * image in uploadCroppedImage.
     */
    private int headSize;

    private FragmentManager fragmentManager;

    private ReturnListener returnListener;

    private String tag;

    /**
     * Set in onContextAttached and cleared in onDetach. Most methods here dereference it without a
     * check, so they must only run while the fragment is attached.
     */
    private BaseActivity activity;
    private Unbinder unbinder;
    /**
     * Created and registered in onCreate, unregistered in onDestroy. It therefore outlives
     * individual views, and results can arrive while views are being rebuilt.
     */
    private EditInfoReceiver receiver;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_info, container, false);
        // Binds the three @BindView fields. The returned Unbinder is kept so onDestroyView can
        // clear them.
        unbinder = ButterKnife.bind(this, view);

        // Must run before setClickListeners and refreshViews, which use the fields it assigns.
        bindViews(view);

        setClickListeners();

        // Fills every row from the current user. It needs provinces from onCreate and eibOrgName
        // from the bind above.
        refreshViews();

        // Reattaches this fragment as callback to a head-source dialog that already exists under
        // "frag_head". Without it, a picked source would reach no one. This needs fragmentManager,
        // which is assigned in onCreate.
        setHeadDialogListener();

        // Runs after bindViews because it draws into headImage.
        loadHeadImage();

        //防止点击穿透
        view.setOnTouchListener((v, event) -> true);

        // Unregistered in onDestroyView, together with the view unbinding.
        EventBus.getDefault().register(this);

        //设置观察者
        BaseApplication.instance.getOrgList().observe(getViewLifecycleOwner(), this::updateOrgs);
        // Like the org list observer just above, this is tied to the view lifecycle owner. Updates
        // stop with the view, and the current value is delivered once the view starts.
        BaseApplication.instance.getCurrentOrg().observe(getViewLifecycleOwner(), this::updateOrgInfo);

        return view;
    }

    /**
     * Stores the list in eibOrgName's tag for showOrgPickerIfNeeded. The group is hidden when org
     * support is off or the list is null or empty.
     */
    private void updateOrgs(List<OrgBean> list) {
        if (BaseApplication.instance.config.isOrgEnabled() && CollectionUtils.isNotEmpty(list)) {
            groupOrg.setVisibility(View.VISIBLE);
            eibOrgName.setTag(list);

            // With exactly one org the row is shown but cannot be tapped and has no arrow. Two or
            // more make it a picker.
            if (list.size() > 1) {
                eibOrgName.setClickable(true);
                eibOrgName.showArrow();
            } else {
                eibOrgName.setClickable(false);
                eibOrgName.hideArrow();
            }

        } else {

            groupOrg.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the current org's name and one row per department. A null bean or disabled org support
     * hides only the name row, not the department group.
     */
    private void updateOrgInfo(OrgBean bean) {
        if (BaseApplication.instance.config.isOrgEnabled() && bean != null) {
            //公司
            eibOrgName.setTV1(R.string.org_name);
            eibOrgName.setTV2(bean.getName());
            //部门
            List<String> departments = bean.getDepartments();

            // Cleared first so that each new emission replaces the department rows rather than
            // appending to them.
            groupDepartment.removeAllViews();
            if (CollectionUtils.isNotEmpty(departments)) {

                LayoutInflater inflater = LayoutInflater.from(getContext());
                for (String department : departments) {
                    // Inflated without attaching, so the row can be configured before addView. An
                    // empty or null department list leaves the group empty.
                    EditInfoBtn eib = (EditInfoBtn) inflater.inflate(R.layout.layout_eib, groupDepartment, false);
                    eib.setTV1(R.string.org_dep);
                    eib.setTV2(department);

                    groupDepartment.addView(eib);
                }
            }

            eibOrgName.setVisibility(View.VISIBLE);
        } else {
            eibOrgName.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without a logged-in user. It is public and is also called from refreshField
     * after a head change succeeds.
     */
    public void loadHeadImage() {
        if (BaseApplication.instance.getUser() != null) {
            String path = HeadImageLoader.getHeadPath();
            HeadImageLoader.loadHead(UserHelper.getHeadUrl(), this, headImage, path);
        }
    }

    /**
     * Looks up the rows that are not bound by ButterKnife. Each layout view is the tap target, and
     * its TextView shows the value.
     */
    private void bindViews(View view) {

        titleBar = view.findViewById(R.id.pft_edit_info);

        layoutModifyPassword = view.findViewById(R.id.rl_edit_info_modify_password);

        layoutHead = view.findViewById(R.id.rl_edit_info_head);
        headImage = view.findViewById(R.id.iv_edit_info_head);

        layoutAccount = view.findViewById(R.id.rl_edit_info_account);
        tvAccount = view.findViewById(R.id.tv_edit_info_account);

        layoutBirthday = view.findViewById(R.id.rl_edit_info_birthday);
        tvBirthday = view.findViewById(R.id.tv_edit_info_birthday);

        layoutProvince = view.findViewById(R.id.rl_edit_info_province);
        tvProvince = view.findViewById(R.id.tv_edit_info_province);

        layoutGender = view.findViewById(R.id.rl_edit_info_gender);
        tvGender = view.findViewById(R.id.tv_edit_info_gender);

        layoutNickName = view.findViewById(R.id.rl_edit_info_nick_name);
        tvNickName = view.findViewById(R.id.tv_edit_info_nick_name);

        layoutStuNum = view.findViewById(R.id.rl_edit_info_stu_num);
        tvStuNum = view.findViewById(R.id.tv_edit_info_stu_num);

        layoutStuName = view.findViewById(R.id.rl_edit_info_stu_name);
        tvStuName = view.findViewById(R.id.tv_edit_info_stu_name);
    }

    /**
     * Every row shares onClick, which then applies the user and fast-click guards.
     */
    private void setClickListeners() {
        layoutNickName.setOnClickListener(this);
        layoutBirthday.setOnClickListener(this);
        layoutGender.setOnClickListener(this);
        layoutProvince.setOnClickListener(this);
        layoutModifyPassword.setOnClickListener(this);
        layoutHead.setOnClickListener(this);
        layoutAccount.setOnClickListener(this);

        layoutStuNum.setOnClickListener(this);
        layoutStuName.setOnClickListener(this);

        // Back in the title bar is forwarded only if setReturnListener was called. Otherwise it
        // does nothing.
        titleBar.setPTFReturnCallback(() -> {
            if (returnListener != null) returnListener.onReturn();
        });
        // Needs activity to be non-null. The style depends on whether the host is a
        // MicroLibActivity.
        titleBar.setStyle(activity instanceof MicroLibActivity, activity.getTitleStyle());
    }

    /**
     * Opens the picker only when org support is on and the list cached in the tag is not empty.
     */
    private void showOrgPickerIfNeeded() {
        if (BaseApplication.instance.config.isOrgEnabled()) {
            if (CollectionUtils.isNotEmpty((List<OrgBean>) eibOrgName.getTag()))
                showOrgPicker();
        }
    }

    /**
     * Redraws the whole form from the current user. With no user nothing changes, and the org row
     * also gets no click listener.
     */
    private void refreshViews() {

        if (BaseApplication.instance.getUser() != null) {

            eibOrgName.setOnClickListener(v -> showOrgPickerIfNeeded());

            if (BaseApplication.instance.getUser().canModifyPassword()) {
                layoutModifyPassword.setVisibility(View.VISIBLE);
            } else {
                layoutModifyPassword.setVisibility(View.GONE);
            }

            // Account text priority is account, then accountName, then a bind-phone prompt when
            // binding is allowed and phone is empty, and otherwise the phone. Only the prompt
            // makes the row clickable, and onClick then calls openBindPhone.
            if (!TextUtils.isEmpty(BaseApplication.instance.getUser().account)) {

                TextViewUtil.setText(tvAccount, BaseApplication.instance.getUser().account);
                layoutAccount.setClickable(false);
            } else {

                if (!TextUtils.isEmpty(BaseApplication.instance.getUser().accountName)) {

                    TextViewUtil.setText(tvAccount, BaseApplication.instance.getUser().accountName);
                    layoutAccount.setClickable(false);
                } else {

                    if (BaseApplication.instance.getUser().canBindPhone() && TextUtils.isEmpty(BaseApplication.instance.getUser().phone)) {

                        TextViewUtil.setTextRes(tvAccount, R.string.s0022);
                        tvAccount.setTextColor(Color.parseColor("#67b214"));
                        layoutAccount.setClickable(true);
                    } else {

                        TextViewUtil.setText(tvAccount, BaseApplication.instance.getUser().phone);
                        tvAccount.setTextColor(Color.parseColor("#8a8a8a"));
                        layoutAccount.setClickable(false);
                    }
                }
            }

            // A null nickname leaves whatever text the view already had.
            if (BaseApplication.instance.getUser().nickName != null)
                tvNickName.setText(BaseApplication.instance.getUser().nickName);

            // A birthday of 0 means unset. Any other value is epoch milliseconds, formatted with
            // DateHelper's format.
            if (BaseApplication.instance.getUser().birthday == 0L) {
                tvBirthday.setText("");
            } else {
                TextViewUtil.setText(tvBirthday, DateHelper.getDateFormat().format(new Date(BaseApplication.instance.getUser().birthday)));
            }

            if (BaseApplication.instance.getUser().province <= 0) {
                TextViewUtil.setText(tvProvince, "");
            } else {
                // Converts the 1-based stored value to an array index, for example 1 gives
                // provinces[0].
                TextViewUtil.setText(tvProvince, provinces[BaseApplication.instance.getUser().province - 1]);
            }

            // Gender 1 and 2 map to two fixed strings, and any other value shows empty.
            if (BaseApplication.instance.getUser().gender == 1) {
                tvGender.setText(requireContext().getString(R.string.sts_15010));
            } else if (BaseApplication.instance.getUser().gender == 2) {
                tvGender.setText(requireContext().getString(R.string.sts_15013));
            } else {
                tvGender.setText("");
            }

            //学号、学生名
            if (BaseApplication.instance.config.isStudentInfoEnabled()
                    && !BaseApplication.instance.getUser().isStudentInfoHidden()) {
                // The student rows appear only when the config enables them and the user has not
                // hidden them.
                layoutStuNum.setVisibility(View.VISIBLE);
                layoutStuName.setVisibility(View.VISIBLE);

                refreshStuNum();
                refreshStuName();
            } else {
                layoutStuNum.setVisibility(View.GONE);
                layoutStuName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike refreshStuName, a null number leaves the old text rather than clearing it. Both
     * methods assume a non-null user, and every caller checks that first.
     */
    private void refreshStuNum() {
        if (BaseApplication.instance.getUser().studentNumber != null)
            tvStuNum.setText(BaseApplication.instance.getUser().studentNumber);
    }

    private void refreshStuName() {
        if (TextUtils.isEmpty(BaseApplication.instance.getUser().studentName))
            tvStuName.setText("");
        else
            tvStuName.setText(BaseApplication.instance.getUser().studentName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activity must already be set here. It supplies the fragment manager and resources below.
        super.onCreate(savedInstanceState);
        // The timestamp suffix keeps this tag distinct per instance. onDestroy cancels requests
        // by this tag.
        tag = EditInfoFragment.class.getSimpleName() + System.currentTimeMillis();
        // Uses the activity's manager, not a child manager. Dialogs are shown under fixed tags,
        // which is how setHeadDialogListener and dismissNickNameDialog find them again.
        fragmentManager = activity.getSupportFragmentManager();

        headSize = activity.getResources().getDimensionPixelSize(R.dimen.personal_iv_user_head_size);
        provinces = activity.getResources().getStringArray(R.array.province);

        registerEditInfoReceiver();
    }

    private void showProvincePicker() {
        // The argument 1 is the from value that onProvincePicked, onGenderPicked and onDatePicked
        // accept. Events with any other from are ignored by this fragment.
        ProvincePickerDialog.newInstance(1).show(fragmentManager, "frag_province_picker");
    }

    private void showGenderPicker() {
        GenderPickerDialog.newInstance(1).show(fragmentManager, "frag_gender_picker");
    }

    private void showBirthdayPicker() {
        // Opens at the user's stored birthday, 0 when unset, and uses the same from value of 1.
        BirthdayPickerDialog.newInstance(BaseApplication.instance.getUser().birthday, 1).show(fragmentManager, "frag_date_picker");
    }

    private void showHeadPicker() {
        HeadSourceDialog dialog = HeadSourceDialog.newInstance();
        // The callback is set directly on a new dialog. A dialog that is recreated is reattached
        // by setHeadDialogListener instead.
        dialog.setCallback(this);
        dialog.show(fragmentManager, "frag_head");
    }

    private void showModifyPasswordDialog() {
        ModifyPasswordDialog.newInstance().show(fragmentManager, "frag_mod_pwd");
    }

    private void showOrgPicker() {
        OrgPickerDialog.newInstance().show(fragmentManager, "frag_org_picker");
    }

    /**
     * Shared by nickname (type 1), student number (3) and student name (4). All use one tag, so
     * dismissNickNameDialog closes whichever is open.
     */
    private void showNickNameDialog(String nickName, int type) {
        ModifyInfoDialog.newInstance(nickName, type).show(fragmentManager, "frag_mod_nick_name");
    }

    private void setHeadDialogListener() {
        // Returns null when no head dialog is showing, and then nothing is attached.
        HeadSourceDialog dialog = (HeadSourceDialog) fragmentManager.findFragmentByTag("frag_head");
        if (dialog != null) {
            dialog.setCallback(this);
        }
    }

    @Override
    public void onCameraSelected() {
        // Requests CAMERA and starts the crop flow only when it is granted. On denial only a toast
        // is shown.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .rationale((context, permissions, executor) -> activity.showPermissionRationale(R.string.cam_request, context, permissions, executor))
                .onGranted(permissions -> startCameraCrop())
                .onDenied(permissions -> activity.showToast(R.string.cam_deny))
                .start();
    }

    @Override
    public void onGallerySelected() {
        // Same flow as the camera, but asks for both external storage permissions before opening
        // the gallery.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale((context, permissions, executor) -> activity.showPermissionRationale(R.string.sd_request, context, permissions, executor))
                .onGranted(permissions -> startGalleryCrop())
                .onDenied(permissions -> activity.showToast(R.string.sd_deny))
                .start();
    }

    private void startCameraCrop() {
        // Single-image camera capture with cropping on. The result returns to onActivityResult
        // under REQUEST_CODE_PICTURE.
        PictureSelectionModel model = PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .isZoomAnim(false)
                .previewImage(false)
                .enableCrop(true);

        // Crops to a headSize square with a circular dim overlay. The user can freely resize,
        // rotate and scale.
        model.cropWH(headSize, headSize)
                .circleDimmedLayer(true)
                .freeStyleCropEnabled(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(REQUEST_CODE_PICTURE);
    }

    private void startGalleryCrop() {
        // Identical to startCameraCrop except that it opens the gallery instead of the camera.
        PictureSelectionModel model = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .isZoomAnim(false)
                .previewImage(false)
                .enableCrop(true);

        model.cropWH(headSize, headSize)
                .circleDimmedLayer(true)
                .freeStyleCropEnabled(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(REQUEST_CODE_PICTURE);
    }

    @Override
    public void onClick(View v) {
        // The guards run in order: no user, a user of type 2, then a debounced fast click. Each
        // one swallows the tap.
        if (BaseApplication.instance.getUser() == null) {
            return;
        }
        if (BaseApplication.instance.getUser().type == 2) {
            return;
        }
        if (ClickUtil.isFastClick()) {
            return;
        }
        // The type passed to showNickNameDialog (1, 3 or 4) is what onNickNameMod later filters
        // on.
        switch (v.getId()) {
            case R.id.rl_edit_info_modify_password:
                showModifyPasswordDialog();
                break;
            case R.id.rl_edit_info_head:
                showHeadPicker();
                break;
            case R.id.rl_edit_info_account:
                activity.openBindPhone();
                break;
            case R.id.rl_edit_info_birthday:
                showBirthdayPicker();
                break;
            case R.id.rl_edit_info_province:
                showProvincePicker();
                break;
            case R.id.rl_edit_info_gender:
                showGenderPicker();
                break;
            case R.id.rl_edit_info_nick_name:
                showNickNameDialog(BaseApplication.instance.getUser().nickName, 1);
                break;
            case R.id.rl_edit_info_stu_num:
                showNickNameDialog(BaseApplication.instance.getUser().studentNumber, 3);
                break;
            case R.id.rl_edit_info_stu_name:
                showNickNameDialog(BaseApplication.instance.getUser().studentName, 4);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes fall through. Only the first selected item is
        // used.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICTURE:

                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.isEmpty()) return;

                    // Uses the cropped file's path rather than the original image.
                    String path = selectList.get(0).getCutPath();
                    Uri uri = Uri.fromFile(new File(path));
                    uploadCroppedImage(uri);

                    break;
            }
        }
    }

    /**
     * Decodes in two passes. The first reads only the dimensions, and the second decodes
     * downsampled to about headSize. It then saves the bitmap and sends edit code 4 with no value.
     * An IOException is only printed.
     */
    private void uploadCroppedImage(Uri uri) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            InputStream in = BaseApplication.instance.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
            in.close();
            int heightRatio = opts.outHeight / headSize;
            int widthRatio = opts.outWidth / headSize;
            // Averages the two integer ratios. A 600x400 image with headSize 200 gives (3 + 2) / 2
            // = 2, so it decodes at half size. Images smaller than headSize give 0, which
            // BitmapFactory treats as 1.
            int inSampleSize = (heightRatio + widthRatio) / 2;
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = inSampleSize;
            in = BaseApplication.instance.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();

            // The bitmap is saved before the null and network checks, so it is stored even when
            // nothing is sent.
            BitmapHelper.saveHeadBitmap(bitmap);
            if (bitmap != null) {
                if (NetworkHelper.isNetworkAvailable()) {
                    EditInfoWorker.editInfo(4, null);
                } else {
                    activity.showNetworkError();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread because the network-error path touches the UI through activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDatePicked(DatePickedEvent e) {

        // Only events marked from 1, as created by showBirthdayPicker, are handled. The date is
        // sent under edit code 0.
        if (e.from == 1) {
            if (NetworkHelper.isNetworkAvailable()) {
                EditInfoWorker.editInfo(0, e.date);
            } else {
                activity.showNetworkError();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenderPicked(GenderPickedEvent e) {
        // Sends the picked gender under edit code 2, but only for events marked from 1.
        if (e.from == 1) {
            if (NetworkHelper.isNetworkAvailable()) {
                EditInfoWorker.editInfo(2, e.gender);
            } else {
                activity.showNetworkError();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProvincePicked(ProvincePickedEvent e) {
        // Turns the picked name back into the 1-based stored index. Finding it at i = 4 sends 5. A
        // name not in provinces sends 0, which refreshViews shows as empty.
        if (e.from == 1) {
            int index = 0;
            for (int i = 0; i < provinces.length; ++i) {
                if (e.province.equals(provinces[i])) {
                    index = i + 1;
                    break;
                }
            }
            if (NetworkHelper.isNetworkAvailable()) {
                EditInfoWorker.editInfo(1, index);
            } else {
                activity.showNetworkError();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNickNameMod(ModifyInfoEvent event) {
        // type selects which dialogs this fragment reacts to, while propType is the code actually
        // sent to the worker.
        if (event.type == 1 || event.type == 3 || event.type == 4) {

            if (NetworkHelper.isNetworkAvailable()) {
                EditInfoWorker.editInfo(event.propType, event.value);
            } else {
                activity.showNetworkError();
            }
        }
    }

    /**
     * Removes the nickname, student number or student name dialog after a successful save. It does
     * nothing if none is showing.
     */
    private void dismissNickNameDialog() {
        Fragment f = fragmentManager.findFragmentByTag("frag_mod_nick_name");
        if (f != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(f);
            ft.commit();
        }
    }

    private void showErrorToast() {
        activity.showToast(R.string.sts_15002);
    }

    /**
     * type comes from the broadcast extra "KEY_WORKER_DATA_2", and each branch redraws a single
     * row. The success toast shows for any type whenever a user exists, even when no branch
     * matches.
     */
    private void refreshField(int type) {
        if (BaseApplication.instance.getUser() != null) {

            // Besides redrawing the nickname, it closes the dialog and notifies editCallback, so
            // setEditCallback must have been called before this runs.
            if (type == 3) {
                if (BaseApplication.instance.getUser().nickName != null)
                    tvNickName.setText(BaseApplication.instance.getUser().nickName);
                dismissNickNameDialog();
                editCallback.onNickNameUpdated();
            } else if (type == 6 || type == 5) {
                refreshStuNum();
                refreshStuName();
                dismissNickNameDialog();
            } else if (type == 0) {
                if (BaseApplication.instance.getUser().birthday == 0L) {
                    tvBirthday.setText("");
                } else {
                    TextViewUtil.setText(tvBirthday, DateHelper.getDateFormat().format(new Date(BaseApplication.instance.getUser().birthday)));
                }
            } else if (type == 1) {
                String province = "";
                if (BaseApplication.instance.getUser().province > 0) {
                    province = provinces[BaseApplication.instance.getUser().province - 1];
                }
                TextViewUtil.setText(tvProvince, province);
            } else if (type == 2) {
                String gender = "";
                if (BaseApplication.instance.getUser().gender == 1) {
                    gender = requireContext().getString(R.string.sts_15010);
                } else if (BaseApplication.instance.getUser().gender == 2) {
                    gender = requireContext().getString(R.string.sts_15013);
                }
                tvGender.setText(gender);
            } else if (type == 4) {
                // Reloads the head from HeadImageLoader and notifies editCallback, with the same
                // requirement that it be set.
                loadHeadImage();
                editCallback.onHeadUpdated();
            }
            activity.showToast(R.string.sts_15001);
        }
    }

    public void setEditCallback(EditInfoCallback editCallback) {
        this.editCallback = editCallback;
    }

    /**
     * Receives nickname and head change notifications from refreshField.
     */
    private EditInfoCallback editCallback;

    public void setReturnListener(ReturnListener returnListener) {
        this.returnListener = returnListener;
    }

    @Override
    protected void onContextAttached(Context context) {
        // Assumes the host activity is a BaseActivity. Any other host fails on this cast.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered and this instance's requests are cancelled before
        // super.onDestroy. This stops late results from reaching views that are going away.
        BroadcastUtil.unregisterReceiver(receiver);
        BaseApplication.instance.cancelRequests(tag);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView. Picker events arriving while there is no
        // view are not delivered here.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment drops its reference to the activity. Code that runs after this
        // and uses activity would find it null.
        activity = null;
        super.onDetach();
    }

    public static EditInfoFragment newInstance() {
        return new EditInfoFragment();
    }

    /**
     * An inner class so it can call refreshField and showErrorToast directly. Only worker flag 50
     * is handled, and other flags or a missing action are ignored.
     */
    class EditInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                int workerFlag = intent.getIntExtra("KEY_WORKER_FLAG", -1);
                switch (action) {
                    case "edit_info_success":
                        // Read for both success and failure branches. For flag 50 the code expects
                        // the result to be present.
                        EditInfoResult result = (EditInfoResult) intent.getSerializableExtra("KEY_WORKER_DATA");
                        switch (workerFlag) {
                            case 50:
                                int type = intent.getIntExtra("KEY_WORKER_DATA_2", -1);
                                // A result code of 1 is success. A missing type of -1 then skips
                                // refreshField, and shows neither a refresh nor the success toast.
                                if (result.code == 1) {
                                    if (type != -1)
                                        refreshField(type);
                                } else {
                                    showErrorToast();
                                }
                                break;
                        }
                        break;
                    // Any failure broadcast with flag 50 shows the generic error toast without
                    // touching the rows.
                    case "edit_info_fail":
                        switch (workerFlag) {
                            case 50:
                                showErrorToast();
                                break;
                        }
                        break;
                }
            }
        }
    }


    /**
     * Listens for both the success and the failure outcome of edit requests. Registered in onCreate
     * and unregistered in onDestroy.
     */
    private void registerEditInfoReceiver() {
        // The receiver is kept in a field so onDestroy can unregister this same instance.
        receiver = new EditInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("edit_info_fail");
        filter.addAction("edit_info_success");
        BroadcastUtil.registerReceiver(receiver, filter);
    }

    /**
     * Implemented by the host to react after a nickname or head change has been saved and redrawn.
     */
    public interface EditInfoCallback {
        void onNickNameUpdated();

        void onHeadUpdated();
    }
}
