/*
 * Collects a company's registration details (name, credit code, address, licence expiry, legal
 * person, phone, taxpayer type, city and a licence photo) and submits them to create the company.
 * The form can be filled in three ways: by hand, from a CompanyInfo passed in the launch bundle,
 * or from a licence photo scanned through CompanyInfoViewModel. All three write into the same
 * views. One CreateCompanyRequestInfo gathers the values the views do not hold: the city id, the
 * taxpayer type code and the uploaded image JSON. On submit, each field is checked for a value in
 * screen order, and the request is completed from the views and the login info, then sent. A
 * returned company id closes this screen and opens AddAccountActivity.
 */
package com.torneza.newlink.fjh.company.basicinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.CityInfo;
import com.torneza.newlink.fjh.choosecity.FjhSelectCityActivity;
import com.torneza.newlink.fjh.company.account.AddAccountActivity;
import com.torneza.newlink.fjh.company.basicinfo.viewmodel.CommonBean;
import com.torneza.newlink.fjh.company.basicinfo.viewmodel.CompanyInfoViewModel;
import com.torneza.newlink.fjh.company.detail.bean.request.CreateCompanyRequestInfo;
import com.torneza.newlink.fjh.company.model.CompanyInfo;
import com.torneza.newlink.fjh.company.pic.PicShowActivity;
import com.torneza.newlink.fjh.company.pic.bean.PicBean;
import com.torneza.newlink.fjh.company.upload.UploadViewModel;
import com.torneza.newlink.fjh.company.upload.bean.CommonUploadBean;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.common.uploadimage.PhotoTaker;
import com.torneza.newlink.libbase.delegate.ActivityRequest;
import com.torneza.newlink.libbase.delegate.Callback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jaaksi.pickerview.picker.TimePicker;

public class AddCompanyInfoActivity extends BaseTitleActivity {
    @BindView(R.id.et_company_name_value)
    EditText etCompanyName;
    @BindView(R.id.et_credit_code_value)
    TextView tvCreditCode;
    @BindView(R.id.et_company_address_value)
    EditText etCompanyAddress;
    @BindView(R.id.et_legal_person_name_value)
    EditText etLegalPersonName;
    @BindView(R.id.et_legal_person_phone_value)
    EditText etLegalPersonPhone;
    @BindView(R.id.tv_license_expiry_date_value)
    TextView tvLicenseExpiryDate;
    @BindView(R.id.tv_city_value)
    TextView tvCity;
    @BindView(R.id.tv_ratepayer_type_value)
    TextView tvRatepayerType;

    /**
     * The two image containers are mutually exclusive. addImgContainer is the empty "add" slot and
     * showImgContainer holds the preview; changeShowImgType toggles them.
     */
    @BindView(R.id.add_img_container)
    View addImgContainer;
    @BindView(R.id.show_img_container)
    View showImgContainer;
    @BindView(R.id.permission_img_show)
    ImageView showImg;
    @BindView(R.id.permission_img_delete)
    View deleteImg;

    @BindView(R.id.summit_btn)
    LinearLayout submit;

    private ChooseDialog ratepayerTypeDialog;
    /**
     * One instance lives for the whole screen and is filled piecemeal. init sets city_id, which
     * the city picker may replace. The dialog or a scan sets taxpayer_type. A finished upload sets
     * cred_business_license_urls, and initCreateCompanyRequestInfo copies the remaining fields at
     * submit.
     */
    private CreateCompanyRequestInfo companyRequestInfo = new CreateCompanyRequestInfo();
    /**
     * Holds the path or URL of the current licence image. selectImg stores a local file path here,
     * and scanInputCompanyInfo stores a remote URL. showBigImg reads it.
     */
    private String localImg;
    private TitleBar mTitleBar;
    private CompanyInfo mCompanyInfo;
    /**
     * Starts from the launch extras. It is switched to INPUT_TYPE_SCAN once a scan result arrives,
     * which also hides the scan action.
     */
    private int mEditType;
    private CompanyInfoViewModel mViewModle;

    public static final String COMPANY_INFO = "companyInfo";
    public static final String EDIT_TYPE = "editType";

    /**
     * Callers pass one of these as the EDIT_TYPE extra. 1 gives the manual-entry title plus a scan
     * action, and any other value gives the confirm title.
     */
    public static final int INPUT_TYPE_MANUAL = 1;
    public static final int INPUT_TYPE_SCAN = 2;

    /**
     * Modes for operationImg: 3 sends the picked photo to licence recognition, and 4 uses it as
     * the licence image to upload.
     */
    public static final int OPERATION_TYPE_SCAN = 3;
    public static final int OPERATION_TYPE_ADD = 4;

    public static final int REQUEST_SELECT_CITY = 102;

    private static final int ONE_SECOND = 1000;

    /**
     * companyInfo may be null. init then starts a blank form with the login city shown.
     */
    public static void startAddCompanyInfoActivity(Activity activity, CompanyInfo companyInfo, int editType) {
        Intent intent = new Intent(activity, AddCompanyInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(COMPANY_INFO, companyInfo);
        bundle.putInt(EDIT_TYPE, editType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        setTheme(ThemeHelper.getCurrentAppTheme());
        mTitleBar = titleBar;
        titleBar.setLeftText("");
        // Both values come back under the same keys the launcher wrote. A missing EDIT_TYPE reads
        // as 0, which falls into the confirm-title branch below.
        mCompanyInfo = (CompanyInfo) mIntentData.getSerializable(COMPANY_INFO);
        mEditType = mIntentData.getInt(EDIT_TYPE);
        if (mEditType == INPUT_TYPE_MANUAL) {
            titleBar.setTitle(R.string.string_input_company_manager);
        } else {
            titleBar.setTitle(R.string.string_input_result_confirm);
        }

        mViewModle = ViewModelProviders.of(this).get(CompanyInfoViewModel.class);
        initObserves();
        initRatepayerTypeDialog();
        // The picker range runs from the same month and day ten years back to ten years ahead of
        // now.
        createTimerPicker(getLastOffsetYearMillis(10), getFutureOffsetYearMillis(10));
        // A CompanyInfo passed in prefills the form. Otherwise an empty one is created so that
        // selectCity has an object to write city_name into.
        if (mCompanyInfo != null) {
            scanInputCompanyInfo(mCompanyInfo);
        } else {
            mCompanyInfo = new CompanyInfo();
            tvCity.setText(BaseSharedPreferences.getInstance().getLoginResultInfo().cityName);
        }

        // The phone always starts as the signed-in user's mobile, because scanInputCompanyInfo
        // never sets it.
        etLegalPersonPhone.setText(BaseSharedPreferences.getInstance().getFjhUserInfo().mobile);
        // city_id starts as the login city code even when prefilled data names another city. Only
        // a pick in the city screen replaces it.
        companyRequestInfo.city_id = BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode;

        // This check runs once, after any prefill. The code label accepts taps only while empty,
        // and a tap asks the server to generate a code from the company name.
        if (TextUtils.isEmpty(tvCreditCode.getText().toString())) {
            tvCreditCode.setClickable(true);
        } else {
            tvCreditCode.setClickable(false);
        }

        // In manual mode the action shows the scan text and opens the photo taker. In any other
        // mode it has empty text and does nothing. A scan result removes it altogether.
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return mEditType == INPUT_TYPE_MANUAL ? getContext().getResources()
                        .getString(R.string.string_input_scan) : "";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                if (mEditType == INPUT_TYPE_MANUAL) {
                    operationImg(OPERATION_TYPE_SCAN);
                }
            }
        });

        etCompanyName.addTextChangedListener(new TextWatcher() {
            // Keeps the last non-blank trimmed name seen before an edit. Blanking the field does
            // not reset it, so retyping a different name after clearing still counts as a change.
            String beforeStr;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    beforeStr = s.toString().trim();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //公司名称发生变化，同步到统一社会信用代码需要清除
                if (!TextUtils.isEmpty(beforeStr) && !TextUtils.equals(beforeStr, s.toString().trim())) {
                    // For example, with "A Co" and a code filled in, editing the name to "B Co"
                    // makes beforeStr differ from the new text, so the code is cleared and must be
                    // generated again.
                    tvCreditCode.setText("");
                }
            }
        });
    }

    /**
     * Each observer is registered once, in init. Each one dismisses the loading indicator that the
     * matching click handler showed.
     */
    private void initObserves() {
        mViewModle.getCreditCode().observe(this, new Observer<Result<CommonBean>>() {
            @Override
            public void onChanged(Result<CommonBean> commonBeanResult) {
                dismissLoading();
                // A null emission only dismisses the loading indicator. A result without data
                // shows its error text instead of filling the code.
                if (commonBeanResult != null) {
                    if (commonBeanResult.hasData()) {
                        tvCreditCode.setText(commonBeanResult.data.code);
                    } else {
                        ToastUtil.toast(getContext(), commonBeanResult.error);
                    }
                }
            }
        });

        mViewModle.getCompanyId().observe(this, new Observer<Result<CompanyInfo>>() {
            @Override
            public void onChanged(Result<CompanyInfo> result) {
                dismissLoading();
                // Success needs non-null data, errno 0 and a non-empty company_id. The screen
                // finishes first, then the account screen opens with that id and mode 2.
                if (result != null && result.data != null && result.errno == 0 && !TextUtils.isEmpty(result.data.company_id)) {
                    AddCompanyInfoActivity.this.finish();
                    AddAccountActivity.startAddAccountActivity(getContext(), result.data.company_id, 2);
                } else {
                    // A null result shows no message; the only feedback is the dismissed loading
                    // indicator.
                    if (result != null) {
                        ToastUtil.toast(getContext(), result.error);
                    }
                }
            }
        });
    }

    @Override
    public int requestLayoutId() {
        return R.layout.fjh_activity_add_company_info;
    }

    /**
     * One ButterKnife handler covers eight ids. permission_img_show has no branch below, because
     * image taps are handled by the listener that selectImg or scanInputCompanyInfo attaches.
     */
    @OnClick({R.id.tv_license_expiry_date_value, R.id.tv_ratepayer_type_value, R.id.tv_city_value,
            R.id.add_img_container, R.id.permission_img_delete, R.id.permission_img_show, R.id.et_credit_code_value,
            R.id.summit_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_license_expiry_date_value) {
            showSheetDialog();
        } else if (id == R.id.tv_ratepayer_type_value) {
            ratepayerTypeDialog.show();
        } else if (id == R.id.tv_city_value) {
            selectCity(this);
        } else if (id == R.id.add_img_container) {
            operationImg(OPERATION_TYPE_ADD);
        } else if (id == R.id.permission_img_delete) {
            deleteImg();
        } else if (id == R.id.et_credit_code_value) {
            //输入公司名称自动生成code
            if (TextUtils.isEmpty(etCompanyName.getText().toString())) {
                ToastUtil.toast(getContext(), "公司名称不能为空");
            } else {
                showLoading();
                mViewModle.loadCreditCode(etCompanyName.getText().toString());
            }
        } else if (id == R.id.summit_btn) {
            // The request is sent only when every field passes. RequestMapGenerateUtil turns the
            // filled request object into a string map for the call.
            if (checkCommitViewsValue()) {
                Map<String, String> params = RequestMapGenerateUtil.getBodyParams(initCreateCompanyRequestInfo());
                showLoading();
                mViewModle.createCompany(params);
            }
        }
    }

    private boolean checkCommitViewsValue() {
        // The && chain stops at the first empty field, so only one toast appears, for the topmost
        // empty field in screen order. The licence image is not part of this check.
        boolean result = checkViewValue(etCompanyName, R.string.string_company_name)
                && checkViewValue(tvCreditCode, R.string.string_credit_code)
                && checkViewValue(etCompanyAddress, R.string.string_company_address)
                && checkViewValue(tvLicenseExpiryDate, R.string.string_license_expiry_date)
                && checkViewValue(etLegalPersonName, R.string.string_legal_person_name)
                && checkViewValue(etLegalPersonPhone, R.string.string_legal_person_phone)
                && checkViewValue(tvRatepayerType, R.string.string_ratepayer_type)
                && checkViewValue(tvCity, R.string.string_city);
        return result;
    }

    /**
     * viewId is a string resource naming the field, not a view id. A full-width colon in that
     * label is removed before it goes into the "cannot be empty" message.
     */
    private boolean checkViewValue(View view, int viewId) {
        String viewDes = getContext().getResources().getString(viewId);
        if (viewDes.contains("：")) {
            viewDes = viewDes.replace("：", "");
        }

        String str = "";
        // EditText is a subclass of TextView, so this first branch reads both kinds of view.
        if (view instanceof TextView) {
            str = ((TextView) view).getText().toString();
        } else if (view instanceof EditText) {
            str = ((EditText) view).getText().toString();
        }

        // Emptiness means zero length, so whitespace-only input passes.
        if (TextUtils.isEmpty(str)) {
            ToastUtil.toast(getContext(), UIUtils.getString(R.string.string_check_null_tip, viewDes));
            return false;
        }
        return true;
    }

    /**
     * The same shared instance is completed and returned. The phone field goes into
     * info_office_phone, and the agent id and name come from the login info.
     */
    private CreateCompanyRequestInfo initCreateCompanyRequestInfo() {
        companyRequestInfo.name = etCompanyName.getText().toString();
        companyRequestInfo.cred_business_license_no = tvCreditCode.getText().toString();
        companyRequestInfo.info_register_address = etCompanyAddress.getText().toString();
        companyRequestInfo.cred_artificial_person = etLegalPersonName.getText().toString();
        companyRequestInfo.info_office_phone = etLegalPersonPhone.getText().toString();
        // The long-term label becomes "long" on the wire. Any other text is sent as the picker's
        // yyyy-MM-dd string, the reverse of what scanInputCompanyInfo does.
        if (TextUtils.equals(tvLicenseExpiryDate.getText().toString(), "长期")) {
            companyRequestInfo.cred_license_validity = "long";
        } else {
            companyRequestInfo.cred_license_validity = tvLicenseExpiryDate.getText().toString();
        }
        companyRequestInfo.agent_id = BaseSharedPreferences.getInstance().getLoginResultInfo().id;
        companyRequestInfo.agent_name = BaseSharedPreferences.getInstance().getLoginResultInfo().name;
        return companyRequestInfo;
    }

    /**
     * sSimpleDateFormat writes picked dates such as "2031-04-09" into the expiry label.
     * mDateFormat renders month, day and weekday in the Chinese locale for the picker's day
     * labels.
     */
    public static final DateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日  E", Locale.CHINA);
    private TimePicker mNewTimerPicker;

    /**
     * Built once in init, so the range is fixed when the screen opens. A pick writes the date into
     * the expiry label in yyyy-MM-dd form.
     */
    private void createTimerPicker(long startMillis, long endMillis) {
        mNewTimerPicker = new TimePicker.Builder(getContext(), 7,
                new TimePicker.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(TimePicker picker, Date date) {
                        tvLicenseExpiryDate.setText(sSimpleDateFormat.format(date));
                    }
                })
                .setContainsEndDate(false)
                .setTimeMinuteOffset(30)
                .setRangDate(startMillis, endMillis)
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int type, int indexWeek, long millis) {
                        // For that column type, a day whose offset from now is 0 is labelled
                        // "today" and others use mDateFormat. Every other type falls back to the
                        // library's default text.
                        if (type == 32) {
                            return DateUtil.getDayOffset(millis, System.currentTimeMillis()) == 0 ? "今天" :
                                    mDateFormat.format(millis);
                        }
                        return super.format(picker, type, indexWeek, millis);
                    }
                })
                .create();

        // Tapping outside closes the picker without changing the label.
        mNewTimerPicker.getPickerDialog().setCanceledOnTouchOutside(true);
        mNewTimerPicker.getTopBar().getTitleView().setText(R.string.please_select_time);
    }

    /**
     * Subtracts offsetDay from the year and keeps the month, day and the current time of day; for
     * example, year Y becomes Y-10. Calendar is lenient by default, so a 29 February landing in a
     * non-leap year rolls to 1 March.
     */
    public static long getLastOffsetYearMillis(int offsetDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(calendar.get(Calendar.YEAR) - offsetDay, calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    /**
     * The mirror of getLastOffsetYearMillis, with offsetDay added to the year. It has the same
     * leap-day roll-over.
     */
    public static long getFutureOffsetYearMillis(int offsetDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(calendar.get(Calendar.YEAR) + offsetDay, calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    /**
     * Each call builds a fresh bottom sheet with three choices. "Long term" writes the label
     * directly, "specific" opens the date picker, and cancel only closes the sheet.
     */
    private void showSheetDialog() {
        final BaseDialog dialog = new BaseDialog(this);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setContentView(R.layout.dialog_select_date);
        dialog.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        View longView = dialog.findViewById(R.id.tv_long_time);
        longView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvLicenseExpiryDate.setText("长期");
            }
        });

        View specificView = dialog.findViewById(R.id.tv_specific_time);
        specificView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // mNewTimerPicker is created in init, so this branch is the usual one; the toast
                // covers a picker that was never built.
                if (mNewTimerPicker != null) {
                    mNewTimerPicker.show();
                } else {
                    ToastUtil.toast(mContext, "时间区间无效");
                }
            }
        });

        View cancelView = dialog.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The city screen is opened through ActivityRequest with both flags set to 1. The cast to
     * FragmentActivity holds because the only caller passes this activity.
     */
    private void selectCity(Context context) {
        Intent intent = new Intent(context, FjhSelectCityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from_key", 1);
        bundle.putInt("type_key", 1);
        intent.putExtras(bundle);
        new ActivityRequest((FragmentActivity) context, new Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A cancelled pick or missing data leaves city name, id and label unchanged. A
                // pick updates all three together so they stay in step.
                if (resultCode == RESULT_OK && data != null) {
                    CityInfo cityInfo = (CityInfo) data.getSerializableExtra("data");
                    if (cityInfo != null && tvCity != null) {
                        mCompanyInfo.city_name = cityInfo.name;
                        companyRequestInfo.city_id = cityInfo.code;
                        tvCity.setText(cityInfo.name);
                    }
                }
            }
        }).request(intent, REQUEST_SELECT_CITY);
    }

    /**
     * Built once. Each option carries a code, "1" or "2", that goes to taxpayer_type while its
     * text goes to the label.
     */
    private void initRatepayerTypeDialog() {
        if (ratepayerTypeDialog == null) {
            ratepayerTypeDialog = new ChooseDialog(this);
            List<ChooseDialogInfo> items = new ArrayList<>();
            items.add(new ChooseDialogInfo(null, false, "一般纳税人", "1"));
            items.add(new ChooseDialogInfo(null, false, "小规模纳税人", "2"));
            ratepayerTypeDialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
                @Override
                public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo data, boolean fromInit) {
                    companyRequestInfo.taxpayer_type = (String) data.value;
                    tvRatepayerType.setText(data.text);
                }
            });
            ratepayerTypeDialog.setMaxItemCount(2)
                    .setTitle(UIUtil.getString(LibConfig.getContext(), R.string.string_slect_ratepayer_type))
                    .setData(items);
        }
    }

    /**
     * The reverse of the dialog mapping: "1" shows the general taxpayer label and any other
     * non-empty code shows the small-scale label. An empty code leaves the field untouched.
     */
    private void initTaxPayerType(String taxPayerType) {
        if (companyRequestInfo != null && !TextUtils.isEmpty(taxPayerType)) {
            companyRequestInfo.taxpayer_type = taxPayerType;
            String showType = TextUtils.equals(taxPayerType, "1") ? "一般纳税人" : "小规模纳税人";
            tvRatepayerType.setText(showType);
        }
    }

    /**
     * Lets the user pick or take one photo and uses only the first path. A null or empty result
     * does nothing.
     */
    private void operationImg(int type) {
        PhotoTaker photoTaker = new PhotoTaker(this, new PhotoTaker.Callback() {
            @Override
            public void onResult(String... path) {
                if (path == null || path.length == 0) {
                    return;
                }
                String filePath = path[0];
                if (type == OPERATION_TYPE_SCAN) {
                    // ViewModelProviders returns the same instance per owner, so this is the view
                    // model already held in mViewModle.
                    CompanyInfoViewModel viewModel = ViewModelProviders.of(AddCompanyInfoActivity.this).get(CompanyInfoViewModel.class);
                    showLoading();
                    viewModel.scanLicenseInfo(createUploadParams(filePath, "file"));
                    // Every emission switches the screen to scan mode, even a null one. Only a
                    // non-null result fills the fields.
                    viewModel.getLicenseInfo().observe(AddCompanyInfoActivity.this, new Observer<CompanyInfo>() {
                        @Override
                        public void onChanged(CompanyInfo companyInfo) {
                            dismissLoading();
                            mEditType = INPUT_TYPE_SCAN;
                            mTitleBar.removeAllActions();
                            mTitleBar.setTitle(R.string.string_input_result_confirm);
                            if (companyInfo != null) {
                                scanInputCompanyInfo(companyInfo);
                            }
                        }
                    });
                } else if (type == OPERATION_TYPE_ADD) {
                    // A path whose file does not exist is ignored without feedback.
                    File file = new File(filePath);
                    if (file.exists()) {
                        // images of 1 MB or more are compressed before upload
                        if (file.length() >= 1048576L) {
                            // The compressed copy is written to a new .jpg named with the current
                            // milliseconds, and that copy is what gets shown and uploaded.
                            String photoDir = PathUtils.getChatFilePath("NewLink" + String.valueOf(System.currentTimeMillis()));
                            photoDir += ".jpg";
                            PhotoUtils.compressImage(filePath, photoDir, 1920, 1048576);
                            selectImg(photoDir);
                        } else {
                            selectImg(filePath);
                        }
                    }
                }

            }
        });
        photoTaker.setMaxCount(1)
                .setOnlyTakePhoto(false)
                .show();
    }

    /**
     * Prefill and scan results share this path. The city falls back to the login city name, and a
     * stored "long" expiry shows as the long-term label.
     */
    private void scanInputCompanyInfo(CompanyInfo companyInfo) {
        tvCreditCode.setText(companyInfo.cred_business_license_no);
        etCompanyName.setText(companyInfo.name);
        etCompanyAddress.setText(companyInfo.info_register_address);
        etLegalPersonName.setText(companyInfo.cred_artificial_person);
        String cityName = TextUtils.isEmpty(companyInfo.city_name) ?
                BaseSharedPreferences.getInstance().getLoginResultInfo().cityName : companyInfo.city_name;
        tvCity.setText(cityName);
        initTaxPayerType(companyInfo.taxpayer_type);

        if (!TextUtils.isEmpty(companyInfo.cred_license_validity)) {
            if (TextUtils.equals(companyInfo.cred_license_validity, "long")) {
                tvLicenseExpiryDate.setText("长期");
            } else {
                tvLicenseExpiryDate.setText(companyInfo.cred_license_validity);
            }
        }
        // A remote licence image is shown with its delete button hidden. Tapping it opens the
        // viewer in non-local mode.
        if (companyInfo.cred_business_license_urls != null && !TextUtils.isEmpty(
                companyInfo.cred_business_license_urls.url)) {
            localImg = companyInfo.cred_business_license_urls.url;
            CydetecImageLoader.loadCenterCrop(mContext, companyInfo.cred_business_license_urls.url, showImg);
            deleteImg.setVisibility(View.GONE);
            changeShowImgType(true);
            showImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigImg(false);
                }
            });
        }
    }

    /**
     * Only swaps back to the empty "add" slot; the request data is untouched.
     */
    private void deleteImg() {
        changeShowImgType(false);
    }

    /**
     * Records the path, starts the upload, shows a local preview, and makes a tap open the viewer
     * in local mode.
     */
    private void selectImg(String url) {
        localImg = url;
        uploadImg(localImg);
        CydetecImageLoader.loadLocalPicCenterCrop(mContext, url, showImg);
        changeShowImgType(true);
        showImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigImg(true);
            }
        });
    }

    /**
     * Opens the viewer with a one-item list. Nothing happens while localImg is empty.
     */
    private void showBigImg(boolean isLocal) {
        if (!TextUtils.isEmpty(localImg)) {
            PicBean picBean = new PicBean();
            picBean.isLocal = isLocal;
            picBean.pic = localImg;
            List<PicBean> list = new ArrayList<>();
            list.add(picBean);
            PicShowActivity.startPicShowActivity(this, list);
        }
    }

    private void changeShowImgType(boolean isShowImg) {
        if (isShowImg) {
            addImgContainer.setVisibility(View.GONE);
            showImgContainer.setVisibility(View.VISIBLE);
        } else {
            addImgContainer.setVisibility(View.VISIBLE);
            showImgContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The upload result arrives through the observer. A null bean means failure and shows a toast;
     * otherwise its JSON becomes the licence field of the request.
     */
    private void uploadImg(String filePath) {
        showLoading();
        UploadViewModel uploadViewModel = ViewModelProviders.of(this).get(UploadViewModel.class);
        uploadViewModel.uploadFile(filePath);
        uploadViewModel.getUploadData().observe(this, new Observer<CommonUploadBean>() {
            @Override
            public void onChanged(CommonUploadBean commonUploadBean) {
                dismissLoading();
                if (commonUploadBean == null) {
                    ToastUtil.toast(AddCompanyInfoActivity.this, "营业执照图片上传失败");
                } else {
                    companyRequestInfo.cred_business_license_urls = DataUtil.toJson(commonUploadBean);
                }
            }
        });
    }

    /**
     * The map key carries the filename inside the part name. For filed "file", the part header
     * becomes form-data; name="file"; filename="upload.jpeg". Every file is sent as image/jpeg
     * whatever its real format.
     */
    public static Map<String, RequestBody> createUploadParams(String path, String filed) {
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        Map<String, RequestBody> map = new HashMap<>();
        map.put(filed + "\"; filename=\"upload.jpeg\"", requestBody);
        return map;
    }

}
