package cn.ixtanix.mine.brand;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;

import cn.ixtanix.mine.brand.bean.BrandRequest;
import cn.ixtanix.mine.brand.bean.BrandResponse;
import cn.ixtanix.mine.brand.bean.BrandShowRequest;
import cn.ixtanix.mine.brand.bean.BrandShowResponse;
import cn.ixtanix.user.userprofile.UserProfileRepository;

/** The brand page's requests and the click events its views send to BrandActivity. */
public class BrandViewModel extends AndroidViewModel {
    private final MutableLiveData<ClickEvent> clickEvent = new MutableLiveData<>();
    private final UserProfileRepository repository;

    public BrandViewModel(Application application) {
        super(application);
        repository = new UserProfileRepository(application);
    }

    public MutableLiveData<ClickEvent> getClickEvent() {
        return clickEvent;
    }

    public MutableLiveData<BrandResponse> requestBrandInfo(String brandId, String cityId) {
        BrandRequest request = new BrandRequest();
        request.brandId = brandId;
        request.cityId = cityId;
        return repository.requestLiveData(request);
    }

    public MutableLiveData<BrandShowResponse> requestNearbyShows(String brandId, String cityId, int pageIndex) {
        BrandShowRequest request = new BrandShowRequest();
        request.brandId = brandId;
        request.cityId = cityId;
        request.pageIndex = pageIndex;
        return repository.requestLiveData(request);
    }

    /** A tap: its type (BrandActivity.CLICK_*) and what it opens. */
    public static class ClickEvent {
        public Integer type;
        public Object value;

        public ClickEvent(int type, Object value) {
            this.type = type;
            this.value = value;
        }
    }
}
