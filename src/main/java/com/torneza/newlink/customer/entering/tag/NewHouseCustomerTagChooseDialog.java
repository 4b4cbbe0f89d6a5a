/*
 * Lets the user pick customer tags from two grids, one for system tags and one for custom tags,
 * and reports the chosen names to a listener. onCreate builds both grids from copies of the static
 * name lists in EnterCustomerController. showDialog then marks items as selected from a form's
 * sysTags and customTags. Adding a custom tag through an input dialog, or removing one in edit
 * mode, sets a changed flag. On confirm, that flag decides whether the full custom list is sent to
 * the server before the selection is delivered. mCall holds the one pending request.
 */
package com.torneza.newlink.customer.entering.tag;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.entering.EnterCustomerController;
import com.torneza.newlink.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.customer.model.NewHouseCustomerTagInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

import java.util.ArrayList;
import java.util.List;

public class NewHouseCustomerTagChooseDialog extends SafeDialog implements AdapterView.OnItemClickListener,
        View.OnClickListener, IGetData<List<String>> {

    private GridView gv_system;
    private GridView gv_custom;

    private CustomerTagAdapter cusAdapter;
    private CustomerTagAdapter sysAdapter;
    /**
     * Receives the selection on confirm; while null, selectTags does nothing.
     */
    private IOnTagSelectListener mTagListener;
    private InputDialog mInputDialog;
    private ArrayList<NewHouseCustomerTagInfo> systemTagList;
    private ArrayList<NewHouseCustomerTagInfo> customTagList;

    private FlowerProgressBar mProgressBar;
    private Context mContext;

    /**
     * The single in-flight tag edit request; each confirm cancels it before replacing it, and
     * detaching cancels it too.
     */
    private HttpCall<Result> mCall;

    public NewHouseCustomerTagChooseDialog(Context context) {
        super(context, ThemeHelper.getCurrentAppDialogTheme());
        this.mContext = context;
        // Created here rather than in onCreate, so start and end can use it before the layout
        // exists.
        mProgressBar = new FlowerProgressBar(mContext);
    }

    private TextView editText;

    /**
     * Builds a probe object from the name and relies on contains, so the match rule is whatever
     * NewHouseCustomerTagInfo's equals defines.
     */
    public boolean isTagExists(String tag) {
        NewHouseCustomerTagInfo info = new NewHouseCustomerTagInfo(tag);
        // 系统标签中存在
        if (systemTagList != null && systemTagList.contains(info)) {
            return true;
        }

        if (customTagList != null) {
            // When the last custom item is the add entry, the text "+添加" is reported as not
            // existing without consulting contains.
            if ("+添加".equals(tag) && customTagList.get(customTagList.size() - 1).isAddTag()) {
                return false;
            }

            if (customTagList.contains(info)) {
                return true;
            }
        }

        // 标签不存在
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newhouse_customer_tag_grid);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        editText = findViewById(R.id.btn_edit);
        editText.setOnClickListener(this);
        gv_system = findViewById(R.id.gv_system);
        gv_custom = (GridView) findViewById(R.id.gv_custom);
        cusAdapter = new CustomerTagAdapter(mContext);
        sysAdapter = new CustomerTagAdapter(mContext);
        // Must run before setData, or the adapters would receive null lists.
        initTagList();
        cusAdapter.setData(customTagList);
        sysAdapter.setData(systemTagList);
        cusAdapter.isShowDefaultAddTag();
        gv_custom.setAdapter(cusAdapter);
        gv_custom.setOnItemClickListener(this);

        gv_system.setAdapter(sysAdapter);
        gv_system.setOnItemClickListener(this);
    }

    public void showDialog(NewHouseCustomerInfoForm mCustomerForm) {
        // Comes first because Dialog.show runs onCreate on the first showing, and the lists and
        // adapters used below only exist after that.
        show();

        initTagState(systemTagList, mCustomerForm.sysTags, sysAdapter);
        initTagState(customTagList, mCustomerForm.customTags, cusAdapter);
    }

    // 初始化标签状态：选中 / 未选
    private void initTagState(ArrayList<NewHouseCustomerTagInfo> tagList, List<String> choosedTagList, CustomerTagAdapter adapter) {
        // With either list empty, the flags keep their earlier values; for example, a form with no
        // custom tags leaves previous custom selections as they were.
        if (CollectionUtil.isEmpty(tagList) || CollectionUtil.isEmpty(choosedTagList))
            return;
        for (int i = 0; i < tagList.size(); i++) {
            // Matches by name: system tag "A" ends up selected exactly when "A" appears in
            // sysTags.
            if (choosedTagList.contains(tagList.get(i).getName())) {
                tagList.get(i).setSelected(true);
            } else {
                tagList.get(i).setSelected(false);
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Wraps each name in a fresh tag object, so selection flags set here stay inside this dialog.
     */
    private void initTagList() {
        systemTagList = new ArrayList<>();
        if (EnterCustomerController.mSystemTagList != null) {
            for (int i = 0; i < EnterCustomerController.mSystemTagList.size(); i++) {
                systemTagList.add(new NewHouseCustomerTagInfo(EnterCustomerController.mSystemTagList.get(i)));
            }
        }

        customTagList = new ArrayList<>();
        if (EnterCustomerController.mCustomTagList != null) {
            for (int i = 0; i < EnterCustomerController.mCustomTagList.size(); i++) {
                customTagList.add(new NewHouseCustomerTagInfo(EnterCustomerController.mCustomTagList.get(i)));
            }
        }
    }

    /**
     * Collects every custom name except the add entry, whether selected or not; this full list is
     * what the server receives.
     */
    private ArrayList<String> getCustomTags() {
        ArrayList<String> tmpList = new ArrayList<>();
        for (NewHouseCustomerTagInfo item : customTagList) {
            if (!item.isAddTag()) {
                tmpList.add(item.getName());
            }
        }
        return tmpList;
    }

    private ArrayList<String> getRealCusTags() {
        ArrayList<String> tmpList = new ArrayList<>();
        for (NewHouseCustomerTagInfo item : customTagList) {
            if (!item.isAddTag()) {
                tmpList.add(item.getName());
            }
        }
        return tmpList;
    }

    private ArrayList<NewHouseCustomerTagInfo> getRealCusTags2() {
        ArrayList<NewHouseCustomerTagInfo> tmpList = new ArrayList<>();
        for (NewHouseCustomerTagInfo item : customTagList) {
            if (!item.isAddTag()) {
                tmpList.add(item);
            }
        }
        return tmpList;
    }

    /**
     * Only selected custom names, with the add entry skipped.
     */
    private ArrayList<String> getSelectCusTags() {
        ArrayList<String> tmpList = new ArrayList<>();
        for (NewHouseCustomerTagInfo item : customTagList) {
            if (!item.isAddTag() && item.isSelected()) {
                tmpList.add(item.getName());
            }
        }
        return tmpList;
    }

    /**
     * Selected system names in grid order.
     */
    private ArrayList<String> getSelectSysTags() {
        ArrayList<String> tmpList = new ArrayList<>();
        for (NewHouseCustomerTagInfo item : systemTagList) {
            if (item.isSelected()) {
                tmpList.add(item.getName());
            }
        }
        return tmpList;
    }

    private ArrayList<String> mSelectTagList = new ArrayList<>();

    private void getSelectTags() {
        // Rebuilds the combined list from scratch: system names first, then custom names, both
        // read through the adapters' getTags.
        mSelectTagList.clear();
        for (int i = 0; i < sysAdapter.getTags().size(); i++) {
            NewHouseCustomerTagInfo item = sysAdapter.getTags().get(i);
            if (item.isSelected()) {
                mSelectTagList.add(item.getName());
            }
        }
        for (int i = 0; i < cusAdapter.getTags().size(); i++) {
            NewHouseCustomerTagInfo item = cusAdapter.getTags().get(i);
            if (item.isSelected()) {
                mSelectTagList.add(item.getName());
            }
        }
    }

    /**
     * Set to true when a custom tag is added or removed; it decides on confirm whether the server
     * is contacted.
     */
    private boolean isTagsChange = false;

    private void selectTags() {
        if (mTagListener != null) {
            // The listener gets the combined list first, then the system and custom selections
            // separately, computed from this dialog's own lists.
            mTagListener.onTagSelected(mSelectTagList);
            mTagListener.getSelectedTags(getSelectSysTags(), getSelectCusTags());
        }
    }

    // 按钮点击：确定 / 取消 / 编辑
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_confirm:
            getSelectTags();
            // Without custom tag changes, the dialog just closes and reports; with changes,
            // reporting waits for the server reply.
            if (isTagsChange) {
                mProgressBar.show();

                if (mCall != null) {
                    mCall.cancel();
                }
                // Sends all custom names joined by StringUtil.stringListToString, not only the
                // selected ones.
                mCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).doNewHouseCustomerEditTags(StringUtil.stringListToString(getCustomTags()));
                mCall.enqueue(new SimpleCallback<Result>() {
                    @Override
                    public void onResponse(HttpCall<Result> call, Result response) {
                        NewHouseCustomerTagChooseDialog.this.mProgressBar.dismiss();
                        if (this.isSuccess()) {
                            NewHouseCustomerTagChooseDialog.this.dismiss();
                            ToastUtil.toast(mContext, R.string.tags_edit_ture);
                            selectTags();
                            // Only on success is the controller's static custom list replaced with
                            // the edited names; the controller is then asked to reload its tags.
                            EnterCustomerController.mCustomTagList = getRealCusTags();
                            EnterCustomerController.getInstance().getTagsList();
                        } else {
                            ToastUtil.toast(mContext, R.string.tags_edit_fail);
                            // On failure the dialog stays open and the combined list is emptied
                            // first, so onTagSelected gets an empty list while getSelectedTags
                            // still gets the current selections.
                            mSelectTagList.clear();
                            selectTags();
                        }
                    }
                });
            } else {
                dismiss();
                selectTags();
            }
            break;
        case R.id.btn_cancel:
            dismiss();
            break;
        case R.id.btn_edit:
            // Edit mode changes what a tap on the custom grid does in onItemClick.
            changeState(editText);
            break;
        default:
            break;
        }
    }

    /**
     * @Description: 切换自定义标签的编辑状态
     */
    private void changeState(TextView view) {
        cusAdapter.changeState(view);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
        case R.id.gv_system:
            // System tags can only be toggled, never added or removed here.
            sysAdapter.updateItemStatus(position);
            break;
        case R.id.gv_custom:
            NewHouseCustomerTagInfo item = cusAdapter.getItem(position);
            // In edit state a tap removes the tapped custom tag and marks the tags as changed, so
            // confirm will send the edited list.
            if (cusAdapter.isEditState()) {
                isTagsChange = true;
                cusAdapter.removeTag(position);
            } else {
                // Outside edit state, the add entry opens the input dialog and any other item
                // toggles its selection.
                if (item.isAddTag()) {
                    showDefineTagDialog();
                } else {
                    cusAdapter.updateItemStatus(position);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * @Description: 显示自定义标签对话框
     */
    private void showDefineTagDialog() {
        mInputDialog = new InputDialog(mContext, new InputDialog.IDialog() {
            @Override
            public void inputConfirm(String text) {
                // 标签是否已存在
                if (isTagExists(text)) {
                    ToastUtil.toast(mContext, String.format("标签\"%s\"已存在", text));
                    return;
                }
                mInputDialog.dismiss();

                isTagsChange = true;

                // Drops the last custom entry before appending the new tag, so this needs a
                // non-empty list; isShowDefaultAddTag is called again, as in onCreate, before the
                // grid is redrawn.
                customTagList.remove(customTagList.size() - 1);
                customTagList.add(new NewHouseCustomerTagInfo(text, true));
                cusAdapter.isShowDefaultAddTag();
                cusAdapter.notifyDataSetChanged();
            }
        });
        // Custom tag names are capped at six characters.
        mInputDialog.setMaxLen(6);
        mInputDialog.show();
    }

    // 加载 loading
    @Override
    public void start() {
        // Part of IGetData; shows the same progress bar that confirm uses.
        if (mProgressBar != null) {
            mProgressBar.show();
        }
    }

    // 加载完成
    @Override
    public void end(List<String> bean, boolean isSuccess) {
        // 关闭 loading
        if (mProgressBar != null && mProgressBar.isShowing()) {
            // The isShowing check avoids dismissing a bar that is not shown.
            mProgressBar.dismiss();
        }

        // 关闭对话框
        if (mInputDialog != null) {
            // Also closes any input dialog still open.
            mInputDialog.dismiss();
        }

        if (isSuccess) {
            new NewHouseCustomerTagInfo().setSelected(true);
            cusAdapter.notifyDataSetChanged();
        }
    }


    public interface IOnTagSelectListener {
        /**
         * Despite the parameter name, this receives the combined system and custom selection built
         * by getSelectTags.
         */
        void onTagSelected(ArrayList<String> customTagList);

        void getSelectedTags(ArrayList<String> systemTagList, ArrayList<String> customTagList);
    }

    public void setOnTagSelectListener(IOnTagSelectListener listener) {
        this.mTagListener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling the pending request on detach keeps its callback from working with a dialog
        // that has left the window.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDetachedFromWindow();
    }


}
