/*
 * Runs image recognition on a bitmap passed in the arguments and shows matching projects. onCreate
 * takes the bitmap. onCreateView inflates the layout, wires the cancel button and at once sends
 * the bitmap to CommonController together with an ImageRecognitionHandler bound to this fragment.
 * onActivityCreated creates the image loader. The static getters and setters expose the project
 * list, project list, list view, second layout, listener and loader to such helper classes.
 * showFirstProject fills the top result card, and openProjectFragment pushes a project detail page
 * over this one.
 */
package cn.ixtanix.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.MatchProject;
import cn.ixtanix.model.MatchProjectList;
import cn.ixtanix.model.ProjectNameAndImageId;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.ui.util.DataDeal;
import cn.ixtanix.util.imgdeal.CheckImage;
import cn.ixtanix.util.imgdeal.ImageAddress;

import java.util.List;

import unnamed.ImageRecognitionCancelClickListener;
import unnamed.ImageRecognitionHandler;
import unnamed.ImageRecognitionListener;
import unnamed.ImageRecognitionProjectClickListener;

/**
 * 图像识别
 */
public class ImageRecognitionFragment extends DamaiSuperFragment {
	private Bitmap bitmap;
	private View rootView;
	private RelativeLayout projectLayout, secondLayout;
	private List<MatchProject> projects;
	private CheckImage checkImage;
	/**
	 * This is created with the instance, before onCreateView, so it already exists when the
	 * recognition request is sent.
	 */
	private Handler handler = new ImageRecognitionHandler(this);
	private MatchProjectList projectList;
	private ImageRecognitionListener recognitionListener;
	private ListView listView;

	public static MatchProjectList getProjectList(ImageRecognitionFragment i) {
		return i.projectList;
	}

	public static void setProjectList(ImageRecognitionFragment i, MatchProjectList m) {
		i.projectList = m;
	}

	public static void setProjects(ImageRecognitionFragment i, List m) {
		i.projects = m;
	}

	public static List getProjects(ImageRecognitionFragment i) {
		return i.projects;
	}

	public static CheckImage getCheckImage(ImageRecognitionFragment i) {
		return i.checkImage;
	}

	public static ListView getListView(ImageRecognitionFragment i) {
		return i.listView;
	}

	public static RelativeLayout getSecondLayout(ImageRecognitionFragment i) {
		return i.secondLayout;
	}

	public static void setRecognitionListener(ImageRecognitionFragment i, ImageRecognitionListener listener) {
		i.recognitionListener = listener;
	}

	public static ImageRecognitionListener getRecognitionListener(ImageRecognitionFragment i) {
		return i.recognitionListener;
	}

	/**
	 * Hides the fragment tagged "iamgeRecognitionFragment" and adds a ProjectFragment carrying
	 * projectId into R.id.content with the right-in-left-out animation. It records the transaction
	 * on the back stack as "projectFragment", so Back removes the detail page and shows this one
	 * again.
	 */
	public static void openProjectFragment(ImageRecognitionFragment i,
								long projectId) {
		try {
			FragmentTransaction transaction = i.getFragmentManager()
					.beginTransaction();
			AnimationUtil
					.startFragmentsAnimationWithRightInLeftOut(transaction);
			ProjectFragment fragment = new ProjectFragment();
			Bundle arguments = new Bundle();
			arguments.putLong("projectId", projectId);
			fragment.setArguments(arguments);
			transaction.hide(i.getFragmentManager().findFragmentByTag(
					"iamgeRecognitionFragment"));
			transaction.add(R.id.content, fragment,
					"projectFragment");
			transaction
					.addToBackStack("projectFragment");
			transaction.commit();
		} catch (Exception e) {

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The loader is built only the first time, so it survives a recreated view, and
		// showFirstProject relies on it being set by now.
		if (checkImage == null) {
			checkImage = new CheckImage(getActivity());
		}
	}

	/**
	 * 开启图像识别结果与项目的联系
	 */
	public void showFirstProject(final MatchProject project) {

		// Precondition: projectLayout comes from onCreateView and checkImage from
		// onActivityCreated, so this must run after both. The placeholder is hidden before the
		// card is filled.
		projectLayout.findViewById(R.id.placeHolder).setVisibility(View.GONE);

		TextView projectTitle, theatreTitle, time, cityName;
		projectTitle = (TextView) projectLayout
				.findViewById(R.id.projecttitle);

		theatreTitle = (TextView) projectLayout.findViewById(R.id.theatretitle);
		time = (TextView) projectLayout.findViewById(R.id.time);
		cityName = (TextView) projectLayout.findViewById(R.id.cityname);

		TextView price;
		ImageView postImage;
		ImageView inpadSeat;

		TextView state;
		price = (TextView) projectLayout.findViewById(R.id.price);
		postImage = (ImageView) projectLayout.findViewById(R.id.image);
		inpadSeat = (ImageView) projectLayout.findViewById(R.id.inpadseat);
		state = (TextView) projectLayout.findViewById(R.id.state);
		projectTitle.setText(project.Name);
		theatreTitle.setText(project.VenName);
		time.setText(project.Time);
		cityName.setText(project.CityName);
		price.setText(project.Price);
		// Shows the inpadSeat icon only for projects with IsXuanZuo set. GONE removes the icon
		// from the layout rather than leaving a gap.
		if (project.IsXuanZuo) {
			inpadSeat.setVisibility(View.VISIBLE);
		} else {
			inpadSeat.setVisibility(View.GONE);
		}
		// Maps the numeric Status to a pair of drawable and label, so the state badge shows both.
		ProjectNameAndImageId projectNameAndImageId = DataDeal
				.getProjectStateDrawableIdByProjectStateId(project.Status);
		state.setBackgroundResource(projectNameAndImageId.stateImageId);
		state.setText(projectNameAndImageId.stateName);
		// 设置图片
		postImage
				.setTag(ImageAddress
						.getCustomWidthAndHeightImageAddress("http://pimg.tickets.example/perform/project/"
								+ project.ProjectID / 100L
								+ "/" + project.ProjectID
								+ "_n.jpg", 130, 175));
		// The image address is stored as the view's tag before the view is handed to doTask. The
		// path puts the project under a folder named by ProjectID / 100 using long division, so ID
		// 12345 gives folder 123 and file 12345_n.jpg, and the numbers 130 and 175 go to
		// ImageAddress with it.
		checkImage.doTask(postImage);
		// Each call replaces the card's previous click listener, so a tap acts on the most
		// recently shown project.
		projectLayout.setOnClickListener(new ImageRecognitionProjectClickListener(this, project));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Precondition: the fragment must be created with arguments, or getArguments returns null
		// and this line throws. A missing "bitmap" key leaves bitmap null.
		bitmap = (Bitmap) getArguments().getParcelable("bitmap");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.imagerecognitionfragment,
				container, false);
		rootView.findViewById(R.id.cancel).setOnClickListener(
				new ImageRecognitionCancelClickListener(this));
		listView = (ListView) rootView.findViewById(R.id.img_listview);
		projectLayout = (RelativeLayout) rootView
				.findViewById(R.id.first_search_factory);
		secondLayout = (RelativeLayout) rootView.findViewById(2131165346);
		// This request is sent each time onCreateView runs. Hiding the fragment for a pushed
		// detail page does not destroy the view, so coming back from that page does not send it
		// again.
		CommonController.getInstance().getRecognitionImage(
				bitmap, getActivity(), handler);
		return rootView;
	}

}
