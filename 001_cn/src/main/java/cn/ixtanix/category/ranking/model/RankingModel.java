/*
 * Fetches ranking data through a RankingRepository and publishes each response into one of two
 * LiveData holders that callers observe. RankingRequest results go to the RankingBean holder and
 * RankRequest results go to the RankBean holder. Both share one repository, built in the
 * constructor. A failure sets null, so observers must read null as a failed load.
 */
package cn.ixtanix.category.ranking.model;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import cn.ixtanix.category.ranking.bean.RankBean;
import cn.ixtanix.category.ranking.bean.RankingBean;
import cn.ixtanix.category.ranking.request.RankRequest;
import cn.ixtanix.category.ranking.request.RankingRequest;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;

import tb.RankingRepository;

public class RankingModel {

    private RankingRepository mRepository;
    private Context mContext;

    /**
     * Both holders are created once and never replaced, so an observer attached once sees every
     * later response.
     */
    private MutableLiveData<RankingBean> mRankingBean = new MutableLiveData<>();
    private MutableLiveData<RankBean> mRankBean = new MutableLiveData<>();

    public RankingModel(Context context) {
        this.mContext = context;
        mRepository = new RankingRepository();
    }

    public MutableLiveData<RankingBean> getRankingBean() {
        return mRankingBean;
    }

    public MutableLiveData<RankBean> getRankBean() {
        return mRankBean;
    }

    public void RankingRequest(RankingRequest request) {
        mRepository.request(request, new DMMtopRequestListener<RankingBean>(RankingBean.class) {
            @Override
            public void onSuccess(RankingBean rankingBean) {
                // setValue keeps only the latest value, so with overlapping requests the last
                // callback to arrive wins; setValue must be called on the main thread.
                mRankingBean.setValue(rankingBean);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                mRankingBean.setValue(null);
            }
        });
    }

    public void rankRequest(RankRequest request) {
        mRepository.request(request, new DMMtopRequestListener<RankBean>(RankBean.class) {
            @Override
            public void onSuccess(RankBean bean) {
                mRankBean.setValue(bean);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                mRankBean.setValue(null);
            }
        });
    }
}
