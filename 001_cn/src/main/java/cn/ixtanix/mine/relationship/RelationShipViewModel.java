/*
 * Loads pages of relation items through a RelationRepository and publishes the results to
 * observers. Each request method records the page number, hands the repository a callback, and
 * returns the same relationItemDatas holder every time. Callers therefore observe one LiveData
 * across all pages. On a non-null success, the callback sets the has-next flag, replaces the list
 * with the new page and fires the stop-progress event. On error, it posts the message to the toast
 * event. Every method first checks the static $ipChange and forwards to ipc$dispatch when it is
 * set.
 */
package cn.ixtanix.mine.relationship;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;

import cn.ixtanix.mine.relationship.bean.RelationItemData;
import cn.ixtanix.mine.relationship.net.RelationInfoListResponse;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

import tb.LiveEvent;

public class RelationShipViewModel extends AndroidViewModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * Created once and never replaced, like the other two events. Observers attached through the
     * getters therefore stay valid for the whole life of the view model.
     */
    private final LiveEvent<Boolean> isMoreEvent = new LiveEvent<>();
    /**
     * Supplied by the constructor and used for both request kinds. A null repository makes either
     * request throw NullPointerException.
     */
    private RelationRepository mRepository;
    private MutableLiveData<List<RelationItemData>> relationItemDatas;
    /**
     * Last page number passed to a request. It is stored before the repository call, so it
     * reflects the request that was sent even if that request failed.
     */
    private int requestPageNo;
    private final LiveEvent<Void> stopProgressDialogEvent = new LiveEvent<>();
    private final LiveEvent<String> toastEvent = new LiveEvent<>();

    /**
     * The list holder starts with no value. It only receives one when a success callback gets a
     * non-null response.
     */
    public RelationShipViewModel(Application application, RelationRepository relationRepository) {
        super(application);
        this.mRepository = relationRepository;
        this.relationItemDatas = new MutableLiveData<>();
    }

    public LiveEvent<Boolean> getIsMoreEvent() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.isMoreEvent : (LiveEvent) ipChange.ipc$dispatch("getIsMoreEvent.()Ltb/lx;", new Object[]{this});
    }

    public LiveEvent<String> getToastEvent() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.toastEvent : (LiveEvent) ipChange.ipc$dispatch("getToastEvent.()Ltb/lx;", new Object[]{this});
    }

    public LiveEvent<Void> getStopProgressDialogEvent() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.stopProgressDialogEvent : (LiveEvent) ipChange.ipc$dispatch("getStopProgressDialogEvent.()Ltb/lx;", new Object[]{this});
    }

    public MutableLiveData<List<RelationItemData>> getRelationItemDatas() {
        IpChange ipChange = $ipChange;
        // Always the same holder that both request methods fill, so observing it here sees every
        // page result.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.relationItemDatas : (MutableLiveData) ipChange.ipc$dispatch("getRelationItemDatas.()Landroid/arch/lifecycle/MutableLiveData;", new Object[]{this});
    }

    public MutableLiveData<List<RelationItemData>> getRequestRelationSelfList(int requestPageNo, String relationType, String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MutableLiveData) ipChange.ipc$dispatch("getRequestRelationSelfList.(ILjava/lang/String;Ljava/lang/String;)Landroid/arch/lifecycle/MutableLiveData;", new Object[]{this, Integer.valueOf(requestPageNo), relationType, userId});
        }
        this.requestPageNo = requestPageNo;
        // The callback writes into shared holders. A later answer therefore replaces the list set
        // by an earlier one, whichever page each was for.
        this.mRepository.requestRelationSelfList(requestPageNo, relationType, userId, new RelationRepository.RelationInfoCallback<RelationInfoListResponse>() { // from class: cn.ixtanix.mine.relationship.RelationShipViewModel.1
            public static transient volatile IpChange $ipChange;

            @Override // cn.ixtanix.mine.relationship.RelationRepository.RelationInfoCallback
            public void onSuccess(RelationInfoListResponse relationInfoListResponse) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    // A null response ends without any update. In that case the stop-progress
                    // event is not fired and the has-next flag keeps its old value.
                    if (relationInfoListResponse != null) {
                        List<RelationItemData> dataList = relationInfoListResponse.getDataList();
                        // The flag is set first, then the page list, then the stop signal. The
                        // list replaces the previous value rather than adding to it, so paging
                        // callers must merge pages themselves. MutableLiveData.setValue must run
                        // on the main thread, so the repository has to invoke this callback there.
                        RelationShipViewModel.this.isMoreEvent.setValue(Boolean.valueOf(relationInfoListResponse.isHasNext()));
                        RelationShipViewModel.this.relationItemDatas.setValue(dataList);
                        RelationShipViewModel.this.stopProgressDialogEvent.call();
                        return;
                    }
                    return;
                }
                ipChange2.ipc$dispatch("a.(Lcn/ixtanix/mine/relationship/net/RelationInfoListResponse;)V", new Object[]{this, relationInfoListResponse});
            }

            @Override // cn.ixtanix.mine.relationship.RelationRepository.RelationInfoCallback
            public void onError(String errorCode, String errorMessage) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    // Only the message reaches observers, and it may be null. The errorCode is
                    // dropped, and the stop-progress event is not fired on this path.
                    RelationShipViewModel.this.toastEvent.setValue(errorMessage);
                } else {
                    ipChange2.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMessage});
                }
            }
        });
        // Returned at once, and it is the same holder as getRelationItemDatas. Results arrive
        // through it, not through this return value.
        return this.relationItemDatas;
    }

    /**
     * Same flow as getRequestRelationSelfList, but without a relation type, using the repository's
     * requestRelationInfo.
     */
    public MutableLiveData<List<RelationItemData>> getRequestRelationInfo(int requestPageNo, String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MutableLiveData) ipChange.ipc$dispatch("getRequestRelationInfo.(ILjava/lang/String;)Landroid/arch/lifecycle/MutableLiveData;", new Object[]{this, Integer.valueOf(requestPageNo), userId});
        }
        this.requestPageNo = requestPageNo;
        this.mRepository.requestRelationInfo(requestPageNo, userId, new RelationRepository.RelationInfoCallback<RelationInfoListResponse>() { // from class: cn.ixtanix.mine.relationship.RelationShipViewModel.2
            public static transient volatile IpChange $ipChange;

            @Override // cn.ixtanix.mine.relationship.RelationRepository.RelationInfoCallback
            public void onSuccess(RelationInfoListResponse relationInfoListResponse) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    // Same handling as the other success callback. A null response is ignored;
                    // otherwise the flag, the list and the stop signal are set in that order, and
                    // the list replaces the old one.
                    if (relationInfoListResponse != null) {
                        List<RelationItemData> dataList = relationInfoListResponse.getDataList();
                        RelationShipViewModel.this.isMoreEvent.setValue(Boolean.valueOf(relationInfoListResponse.isHasNext()));
                        RelationShipViewModel.this.relationItemDatas.setValue(dataList);
                        RelationShipViewModel.this.stopProgressDialogEvent.call();
                        return;
                    }
                    return;
                }
                ipChange2.ipc$dispatch("a.(Lcn/ixtanix/mine/relationship/net/RelationInfoListResponse;)V", new Object[]{this, relationInfoListResponse});
            }

            @Override // cn.ixtanix.mine.relationship.RelationRepository.RelationInfoCallback
            public void onError(String errorCode, String errorMessage) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    // The error message goes to the toast event unchanged. The errorCode is
                    // ignored and no stop-progress event follows.
                    RelationShipViewModel.this.toastEvent.setValue(errorMessage);
                } else {
                    ipChange2.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMessage});
                }
            }
        });
        return this.relationItemDatas;
    }

    /**
     * Returns 0 before any request has been made. After that, it returns the page of the latest
     * request, whatever its outcome.
     */
    public int getRequestPageNo() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.requestPageNo;
        }
        return ((Number) ipChange.ipc$dispatch("getRequestPageNo.()I", new Object[]{this})).intValue();
    }

    /**
     * Matches no name, so any call throws InstantReloadException naming the string, its hash and
     * this class path. A null name throws NullPointerException first.
     */
    public static Object ipc$super(RelationShipViewModel relationShipViewModel, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "cn/ixtanix/mine/relationship/RelationShipViewModel"));
    }
}
