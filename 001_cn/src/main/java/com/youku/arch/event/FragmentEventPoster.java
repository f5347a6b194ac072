package com.youku.arch.event;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.FragmentInterceptor;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Besides the bus it keeps no per-call state, so subscribers receive events in the same order the
 * host invokes these callbacks.
 */
public class FragmentEventPoster implements FragmentInterceptor {

    /**
     * Static, so one hook is shared by all instances. When support rejects a method's key, that
     * method runs its own body. Every dispatch puts this at index 0 of the argument array, so a
     * replacement can reach the instance.
     */
    private static transient IpChange $ipChange;
    /**
     * Every event built here goes to this bus. It is final and set once, so all callbacks of one
     * instance post to the same bus.
     */
    private final EventBus mEventBus;

    /**
     * The bus is stored without a check; a null bus only fails at the first post, with a
     * NullPointerException.
     */
    public FragmentEventPoster(EventBus eventBus) {
        mEventBus = eventBus;
    }

    @Override
    public void onFragmentPause() {
        // The static field is read once into a local, so the support check and the dispatch use
        // the same hook even if the field is reassigned between them.
        IpChange change = $ipChange;
        // Each method passes its own distinct key string here and to ipc$dispatch, so a dispatch
        // target can tell the calls apart.
        if(AndroidInstantRuntime.support(change, "46562")){
            change.ipc$dispatch("46562",new Object[]{this});
            // Returning here skips the post, so while the hook handles this key no pause event
            // reaches subscribers.
            return;
        }
        // Argument-less callbacks attach no map, so event.data keeps whatever value the Event
        // constructor gives it.
        Event event = new Event("kubus://fragment/notification/on_fragment_pause");
        mEventBus.post(event);
    }

    @Override
    public void onLowMemory() {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46609")){
            change.ipc$dispatch("46609",new Object[]{this});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_low_memory");
        mEventBus.post(event);
    }

    @Override
    public void onDestroyView() {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46617")){
            change.ipc$dispatch("46617",new Object[]{this});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_destroy_view");
        mEventBus.post(event);
    }

    @Override
    public void onFragmentResume() {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46623")){
            change.ipc$dispatch("46623",new Object[]{this});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_resume");
        mEventBus.post(event);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46631")){
            // Arguments follow this in parameter order. Primitives such as the booleans and ints
            // in later methods are boxed to fit the Object array.
            change.ipc$dispatch("46631",new Object[]{this,outState});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_save_instance_state");
        // Capacity 2 with the default 0.75 load factor gives a resize threshold of 1, so the
        // single entry fits without rehashing.
        final Map<String, Object> data = new HashMap<>(2);
        // The Bundle is stored by reference, so a subscriber that writes into it modifies the same
        // outState object the caller passed in.
        data.put("bundle", outState);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46682")){
            change.ipc$dispatch("46682",new Object[]{this, isInMultiWindowMode});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_multi_window_mode_changed");
        final Map<String, Object> data = new HashMap<>(2);
        // The boolean is boxed to Boolean, and subscribers read it back from the map under this
        // key.
        data.put("isInMultiWindowMode", isInMultiWindowMode);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46695")){
            change.ipc$dispatch("46695",new Object[]{this, newConfig});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_configuration_changed");
        final Map<String, Object> data = new HashMap<>(2);
        // A null newConfig is still stored, as a null value, because HashMap accepts null values.
        data.put("configuration", newConfig);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onFragmentStart() {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46746")){
            change.ipc$dispatch("46746",new Object[]{this});
            return;
        }
        // Start, resume, pause, stop, destroy-view, destroy and detach all post bare events, so
        // subscribers learn only which step happened.
        Event event = new Event("kubus://fragment/notification/on_fragment_start");
        mEventBus.post(event);
    }

    /**
     * Besides the interceptor call, this annotation lets a Lifecycle that has this object as an
     * observer run the method on ON_STOP.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onFragmentStop() {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46752")){
            change.ipc$dispatch("46752",new Object[]{this});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_stop");
        mEventBus.post(event);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46776")){
            change.ipc$dispatch("46776",new Object[]{this, view, savedInstanceState});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_view_created");
        // Capacity 4 gives a threshold of 3, which is enough for the two entries below.
        final Map<String, Object> data = new HashMap<>(4);
        data.put("view", view);
        // On a fresh creation savedInstanceState is null but is still put, so subscribers find the
        // key present with a null value.
        data.put("savedInstanceState", savedInstanceState);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46819")){
            change.ipc$dispatch("46819",new Object[]{this, savedInstanceState});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_activity_created");
        final Map<String, Object> data = new HashMap<>(2);
        data.put("savedInstanceState", savedInstanceState);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46853")){
            change.ipc$dispatch("46853",new Object[]{this, savedInstanceState});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_view_state_restored");
        final Map<String, Object> data = new HashMap<>(2);
        data.put("savedInstanceState", savedInstanceState);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onFragmentDestroy() {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46900")){
            change.ipc$dispatch("46900",new Object[]{this});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_destroy");
        mEventBus.post(event);
    }

    @Override
    public void onFragmentDetach() {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46917")){
            change.ipc$dispatch("46917",new Object[]{this});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_detach");
        mEventBus.post(event);
    }

    @Override
    public void onApiResponse(IResponse response) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46985")){
            change.ipc$dispatch("46985",new Object[]{this, response});
            return;
        }
        // This URI is under the refresh subject rather than fragment, so subscribers must listen
        // on the refresh path to receive API responses.
        Event event = new Event("kubus://refresh/notification/on_api_response");
        final Map<String, Object> data = new HashMap<>(2);
        data.put("response", response);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onPageSelected(boolean firstVisit) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46991")){
            change.ipc$dispatch("46991",new Object[]{this, firstVisit});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_page_selected");
        final Map<String, Object> data = new HashMap<>(2);
        // The value under isSelected is the firstVisit argument itself, true or false exactly as
        // the caller passed it.
        data.put("isSelected", firstVisit);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onStyleChanged(Map style) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47018")){
            change.ipc$dispatch("47018",new Object[]{this, style});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_parent_style_changed");
        final Map<String, Object> data = new HashMap<>(2);
        // The style map is forwarded as the raw Map it arrived as, and is neither typed nor copied
        // here.
        data.put("style", style);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47039")){
            change.ipc$dispatch("47039",new Object[]{this, hidden});
            return;
        }
        final Event event = new Event("kubus://fragment/notification/on_fragment_hidden_changed");
        final Map<String, Object> data = new HashMap<>(2);
        data.put("hidden", hidden);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47106")){
            change.ipc$dispatch("47106",new Object[]{this, isVisibleToUser});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_user_visible_hint");
        Map<String, Object> data = new HashMap<>(2);
        data.put("isVisibleToUser", isVisibleToUser);
        event.data = data;
        // The flag is also carried as event.message, the text true or false from String.valueOf,
        // for subscribers that read the message instead of data.
        event.message = String.valueOf(isVisibleToUser);
        mEventBus.post(event);
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47222")){
            change.ipc$dispatch("47222",new Object[]{this, context, attrs, savedInstanceState});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_inflate");
        // Capacity 8 gives a threshold of 6, which is enough for the three entries.
        Map<String, Object> data = new HashMap<>(8);
        data.put("context", context);
        data.put("attrs", attrs);
        data.put("savedInstanceState", savedInstanceState);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onFragmentAttach(Context context) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47272")){
            change.ipc$dispatch("47272",new Object[]{this, context});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_attach");
        Map<String, Object> data = new HashMap<>(2);
        data.put("context", context);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onFragmentCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47326")){
            change.ipc$dispatch("47326",new Object[]{this, savedInstanceState});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_create");
        Map<String, Object> data = new HashMap<>(2);
        data.put("savedInstanceState", savedInstanceState);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47368")){
            change.ipc$dispatch("47368",new Object[]{this, inflater, container, savedInstanceState});
            return;
        }
        Event event = new Event("kubus://fragment/notification/on_fragment_create_view");
        Map<String, Object> data = new HashMap<>(8);
        data.put("inflater", inflater);
        data.put("container", container);
        data.put("savedInstanceState", savedInstanceState);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxHeaderHeight) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47394")){
            change.ipc$dispatch("47394",new Object[]{this, header, isDragging, percent, offset, headerHeight, maxHeaderHeight});
            return;
        }
        Event event = new Event("kubus://refresh/notification/on_header_moving");
        // Capacity 16 gives a threshold of 12, well above the six entries put below.
        Map<String, Object> data = new HashMap<>(16);
        data.put("header", header);
        data.put("isDragging", isDragging);
        data.put("percent", percent);
        data.put("offset", offset);
        data.put("headerHeight", headerHeight);
        // maxHeaderHeight is stored under maxDragHeight, so subscribers must read that key rather
        // than one named after the parameter.
        data.put("maxDragHeight", maxHeaderHeight);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47435")){
            change.ipc$dispatch("47435",new Object[]{this, header, headerHeight, extendHeight});
            return;
        }
        Event event = new Event("kubus://refresh/notification/on_header_released");
        Map<String, Object> data = new HashMap<>(8);
        data.put("header", header);
        data.put("headerHeight", headerHeight);
        // extendHeight also goes under maxDragHeight, so the moving, released and start-animator
        // header events share one key for the height limit.
        data.put("maxDragHeight", extendHeight);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47471")){
            change.ipc$dispatch("47471",new Object[]{this, header, headerHeight, extendHeight});
            return;
        }
        Event event = new Event("kubus://refresh/notification/on_header_start_animator");
        Map<String, Object> data = new HashMap<>(8);
        data.put("header", header);
        data.put("headerHeight", headerHeight);
        data.put("maxDragHeight", extendHeight);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47508")){
            change.ipc$dispatch("47508",new Object[]{this, header, success});
            return;
        }
        Event event = new Event("kubus://refresh/notification/on_header_finish");
        Map<String, Object> data = new HashMap<>(2);
        data.put("header", header);
        // success is boxed. Header and footer finish events differ only in URI and in the header
        // or footer key.
        data.put("success", success);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxFooterHeight) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47540")){
            change.ipc$dispatch("47540",new Object[]{this, footer, isDragging, percent, offset, footerHeight, maxFooterHeight});
            return;
        }
        // This mirrors onHeaderMoving with footer keys, and maxFooterHeight likewise lands under
        // maxDragHeight.
        Event event = new Event("kubus://refresh/notification/on_footer_moving");
        Map<String, Object> data = new HashMap<>(16);
        data.put("footer", footer);
        data.put("isDragging", isDragging);
        data.put("percent", percent);
        data.put("offset", offset);
        data.put("footerHeight", footerHeight);
        data.put("maxDragHeight", maxFooterHeight);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47598")){
            change.ipc$dispatch("47598",new Object[]{this, footer, footerHeight, extendHeight});
            return;
        }
        Event event = new Event("kubus://refresh/notification/on_footer_released");
        Map<String, Object> data = new HashMap<>(8);
        data.put("footer", footer);
        data.put("footerHeight", footerHeight);
        data.put("maxDragHeight", extendHeight);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47615")){
            change.ipc$dispatch("47615",new Object[]{this, footer, footerHeight, extendHeight});
            return;
        }
        Event event = new Event("kubus://refresh/notification/on_footer_start_animator");
        Map<String, Object> data = new HashMap<>(8);
        data.put("footer", footer);
        data.put("footerHeight", footerHeight);
        data.put("maxDragHeight", extendHeight);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47630")){
            change.ipc$dispatch("47630",new Object[]{this, footer, success});
            return;
        }
        Event event = new Event("kubus://refresh/notification/on_footer_finish");
        Map<String, Object> data = new HashMap<>(4);
        data.put("footer", footer);
        data.put("success", success);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47643")){
            change.ipc$dispatch("47643",new Object[]{this, refreshLayout});
            return;
        }
        // Load-more and refresh both carry the layout under refreshLayout and are distinguished
        // only by their URIs.
        Event event = new Event("kubus://refresh/notification/on_load_more");
        Map<String, Object> data = new HashMap<>(2);
        data.put("refreshLayout", refreshLayout);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47667")){
            change.ipc$dispatch("47667",new Object[]{this, refreshLayout});
            return;
        }
        Event event = new Event("kubus://refresh/notification/on_refresh");
        Map<String, Object> data = new HashMap<>(2);
        data.put("refreshLayout", refreshLayout);
        event.data = data;
        mEventBus.post(event);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47680")){
            change.ipc$dispatch("47680",new Object[]{this, refreshLayout, oldState, newState});
            return;
        }
        Event event = new Event("kubus://refresh/notification/on_refresh_state_changed");
        // Capacity 4 gives a threshold of 3, so all three entries fit without rehashing.
        Map<String, Object> data = new HashMap<>(4);
        data.put("refreshLayout", refreshLayout);
        // Both the old and new states are put, so subscribers can react to a transition without
        // tracking the previous state themselves.
        data.put("oldState", oldState);
        data.put("newState", newState);
        event.data = data;
        mEventBus.post(event);
    }

    /**
     * From here to the end the callbacks post no event. Outside the hook path each one does
     * nothing, so bus subscribers never learn of activity results, child fragments, menus,
     * permissions, arguments or picture-in-picture changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47130")){
            // No return follows the dispatch, but nothing comes after it, so the effect matches
            // the early return in the posting methods.
            change.ipc$dispatch("47130",new Object[]{this, requestCode, resultCode, data});
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47253")){
            change.ipc$dispatch("47253",new Object[]{this, childFragment});
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47276")){
            // The dispatch result is cast to Animation, so a result of any other type throws
            // ClassCastException.
            return (Animation) change.ipc$dispatch("47276",new Object[]{this, transit, enter, nextAnim});
        }
        return null;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46980")){
            change.ipc$dispatch("46980",new Object[]{this, menu, view, menuInfo});
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46943")){
            change.ipc$dispatch("46943",new Object[]{this, menu, inflater});
        }
    }

    @Override
    public void onDestroyOptionsMenu() {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46949")){
            change.ipc$dispatch("46949",new Object[]{this});
        }
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47215")){
            // The dispatched result is cast to LayoutInflater and returned as is.
            return (LayoutInflater) change.ipc$dispatch("47215",new Object[]{this, savedInstanceState});
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46968")){
            // The result is cast to Boolean and unboxed, so a null dispatch result throws
            // NullPointerException.
            return (Boolean) change.ipc$dispatch("46968",new Object[]{this, item});
        }
        // Without the hook, returning false reports the item as not consumed here.
        return false;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46975")){
            change.ipc$dispatch("46975",new Object[]{this, menu});
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46690")){
            change.ipc$dispatch("46690",new Object[]{this, isInPictureInPictureMode});
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "46946")){
            change.ipc$dispatch("46946",new Object[]{this, menu});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47187")){
            // The permissions and grantResults arrays are passed to the dispatch by reference
            // inside the Object array.
            change.ipc$dispatch("47187",new Object[]{this, requestCode, permissions, grantResults});
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47029")){
            change.ipc$dispatch("47029",new Object[]{this, args});
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        IpChange change = $ipChange;
        if(AndroidInstantRuntime.support(change, "47083")){
            change.ipc$dispatch("47083",new Object[]{this, menuVisible});
        }
    }

}
