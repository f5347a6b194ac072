/*
 * Shows the details of one venue identified by the venueId argument. onCreate reads the id.
 * onActivityCreated looks up the title, address, image and container views in the activity and
 * asks CommonController for the venue detail, passing a VenueDetailHandler built with this
 * fragment. The static accessors expose those views, the stored venue and the image checker to the
 * handler and listener classes. bindClickListeners attaches six click listeners to views found
 * under a given root view.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.Venue;
import cn.ixtanix.util.imgdeal.CheckImage;

import unnamed.VenueDetailHandler;
import unnamed.VenueBackClickListener;
import unnamed.VenueImageClickListener;
import unnamed.VenueCardClickListener;
import unnamed.VenueSeatClickListener;
import unnamed.VenueMapClickListener;
import unnamed.VenueProjectsClickListener;

public class VenueDetailFragment extends DamaiSuperFragment {
	private long venueId;
	private TextView titleText, addressText;
	private ImageView venueImage;
	private CheckImage imageChecker;
	private LinearLayout container;
	private Venue venue;
	private View rootView;
	private FragmentManager fragmentManager;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These views are found through the activity, so they resolve only once this fragment's
		// layout is attached; onActivityCreated runs after onCreateView.
		titleText = (TextView) getActivity()
				.findViewById(R.id.detail_venue_title);
		addressText = (TextView) getActivity().findViewById(
				R.id.detail_venue_address);
		venueImage = (ImageView) getActivity().findViewById(
				R.id.detail_venue_image);
		container = (LinearLayout) getActivity().findViewById(
				R.id.venue_detail_base_ll);
		
		// Created only when absent, so repeated onActivityCreated calls on the same instance reuse
		// one checker.
		if(imageChecker == null) {
			imageChecker = new CheckImage(getActivity());
		}
		
		// venueId was read in onCreate, which runs before this callback; handler is passed so the
		// detail reaches this fragment through it rather than as a return value.
		CommonController.getInstance().getVenueDetailById(venueId,
				getActivity(), handler);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = this.getFragmentManager();
		Bundle bundle = this.getArguments();
		// Requires arguments: a missing venueId key yields 0, and a null bundle throws.
		venueId = bundle.getLong("venueId");

	}

	private Handler handler = new VenueDetailHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.venue_detail_layout, container,
				false);
		return rootView;
	}

	/**
	 * Each listener receives the fragment, and each lookup searches only under the passed
	 * rootView, so that view must contain all six ids.
	 */
	public static void bindClickListeners(VenueDetailFragment fragment, View rootView) {
		// 绑定点击事件
				rootView.findViewById(R.id.venue_detail_back).setOnClickListener(
						new VenueBackClickListener(fragment));
				rootView.findViewById(R.id.detail_top_image_base).setOnClickListener(
						new VenueImageClickListener(fragment));
				rootView.findViewById(R.id.detail_venue_cardview)
						.setOnClickListener(new VenueCardClickListener(fragment));
				rootView.findViewById(R.id.detail_venue_seatview)
						.setOnClickListener(new VenueSeatClickListener(fragment));
				rootView.findViewById(R.id.detail_venue_referualmap_base).setOnClickListener(
						new VenueMapClickListener(fragment));
				rootView.findViewById(R.id.detail_venue_project_base).setOnClickListener(
						new VenueProjectsClickListener(fragment));
	}

	public static FragmentManager getHostFragmentManager(VenueDetailFragment host) {
		return host.fragmentManager;
	}

	public static View getRootView(VenueDetailFragment host) {
		return host.rootView;
	}

	public static long getVenueId(VenueDetailFragment host) {
		return host.venueId;
	}

	public static void setVenue(VenueDetailFragment host, Venue venue) {
		host.venue = venue;
	}

	public static Venue getVenue(VenueDetailFragment host) {
		return host.venue;
	}

	public static TextView getTitleText(VenueDetailFragment host) {
		return host.titleText;
	}

	public static TextView getAddressText(VenueDetailFragment host) {
		return host.addressText;
	}

	public static CheckImage getImageChecker(VenueDetailFragment host) {
		return host.imageChecker;
	}

	public static ImageView getVenueImage(VenueDetailFragment host) {
		return host.venueImage;
	}

	public static LinearLayout getContainer(VenueDetailFragment host) {
		return host.container;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
