/*
 * Pairs a per-item view and presenter. Each presenter request takes a target id plus a list
 * position, and the view's result methods receive a boolean outcome with that same position so the
 * caller can update the matching row.
 */
package com.torneza.newlink.house.file.list.present;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;

public class FileItemContract {

    public interface ItemView extends BaseView {

        void seeFilePermissionState(boolean hasPermission, int position);

        void likeChangeState(int stateType, boolean state, int position);
    }

    public interface ItemPresenter extends BasePresenter<ItemView> {

        void requestSeeFilePermission(String noZanId, int position);

        void requestProejctLike(String id, int position);

        void requestProjectNotLike(String projectId, int position);
    }

}
