/*
 * Builds artist VIP requests and hands them to a UserProfileRepository owned by this instance,
 * returning its LiveData so observers receive the parsed response. Each call creates a fresh
 * request, so separate calls share nothing but the repository.
 */
package cn.ixtanix.user.star.club.net;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import cn.ixtanix.user.userprofile.UserProfileRepository;

import java.io.Serializable;

public class ArtistVipViewModel extends AndroidViewModel implements Serializable {
    public UserProfileRepository repository;

    public ArtistVipViewModel(@NonNull Application application) {
        super(application);
        this.repository = new UserProfileRepository(application.getApplicationContext());
    }

    public MutableLiveData<ArtistVipResponse> getArtistVip(String artistId) {
        ArtistVipRequest artistVipRequest = new ArtistVipRequest();
        artistVipRequest.artistId = artistId;
        // Without this copy the request would carry a null targetTypeList.
        artistVipRequest.targetTypeList = artistVipRequest.getTargetTypeList();
        return this.repository.requestLiveData(artistVipRequest);
    }

    public MutableLiveData<ArtistVipContentResponse> getArtistVipContent(String artistId, int type, int pageNo) {
        ArtistVipContentRequest artistVipContentRequest = new ArtistVipContentRequest();
        artistVipContentRequest.artistId = artistId;
        artistVipContentRequest.type = type;
        // Only artistId, type and pageNo are set, so pageSize keeps its default of 15.
        artistVipContentRequest.pageNo = pageNo;
        return this.repository.requestLiveData(artistVipContentRequest);
    }
}
