package cn.ixtanix.user.star;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import cn.ixtanix.user.star.bean.StarIndexRequest;
import cn.ixtanix.user.star.bean.StarIndexResponse;
import cn.ixtanix.user.star.bean.StarInfo;
import cn.ixtanix.user.userprofile.UserProfileRepository;

import java.util.HashMap;
import java.util.Map;

/** Holds a star page's data: it requests the star's info and keeps the last answer. */
public class StarViewModel extends AndroidViewModel {
    public String artistId;
    public String sinapath;
    public int feedsTabIndex;
    public MutableLiveData<StarIndexResponse> starLiveData;
    private final UserProfileRepository repository;

    public StarViewModel(@NonNull Application application) {
        super(application);
        this.repository = new UserProfileRepository(application.getApplicationContext());
    }

    public MutableLiveData<StarIndexResponse> requestStar(String artistId) {
        this.artistId = artistId;
        StarIndexRequest request = new StarIndexRequest();
        request.artistId = artistId;
        this.starLiveData = this.repository.requestLiveData(request);
        return this.starLiveData;
    }

    public StarInfo getStarValue() {
        StarIndexResponse response = this.starLiveData == null ? null : this.starLiveData.getValue();
        return response == null ? null : response.data;
    }

    /** A new map each call, since callers add and remove keys. */
    public Map<String, String> getUtArgs() {
        Map<String, String> args = new HashMap<>();
        args.put("artist_id", this.artistId);
        args.put("biz_type", "2");
        return args;
    }
}
