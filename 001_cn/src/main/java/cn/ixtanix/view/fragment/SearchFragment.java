/*
 * Drives the search screen, where a search can start from typed text, a keyword in the keyword
 * cloud, speech or a photo. onCreate asks CommonController for hot words and builds a gesture
 * detector. onActivityCreated looks up the activity's views and gives each one a listener object
 * that holds this fragment and reaches its fields through the static accessors. Results from the
 * speech recognizer and the photo pickers come back through onActivityResult, keyed by request
 * codes 12345, 1 and 2. searchProject and showImageRecognition both hide the fragment tagged
 * "search" and push a new fragment onto the back stack. The needsRefresh flag is set on show,
 * hide, setup and navigation, and is cleared only through clearNeedsRefresh.
 */
package cn.ixtanix.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.LenevoSearchResult;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.KeywordsFlow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.SpeechResultHandler;
import unnamed.ClearIconClickListener;
import unnamed.ResultItemClickListener;
import unnamed.VoiceDialogPositiveListener;
import unnamed.PhotoSourceDialogListener;
import unnamed.SearchButtonClickListener;
import unnamed.OverlayClickListener;
import unnamed.OverlayTouchListener;
import unnamed.SuggestionHandler;
import unnamed.HotWordsHandler;
import unnamed.VoiceClickListener;
import unnamed.PhotoClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.ListTouchListener;
import unnamed.KeywordItemClickListener;
import unnamed.SearchTextWatcher;
import unnamed.GestureListener;
import unnamed.LenevoViewHolder;

/**
 * The fragment holds view references and state that its many listener and handler classes share.
 * Those fields stay null until onActivityCreated has run, so no listener may fire before then.
 */
public class SearchFragment extends DamaiSuperFragment {
    public static boolean COLOR = false;
    private GestureDetector gestureDetector;
    private RelativeLayout overlayLayout;
    /**
     * Computed once when the fragment object is built: a file named tmpPhoto1.jpg in the root of
     * external storage.
     */
    private String photoPath = Environment.getExternalStorageDirectory() + File.separator + "tmpPhoto1.jpg";
    private Button searchButton;
    private EditText searchInput;
    private TextView resultTitle;
    private ImageView clearIcon;
    private ListView suggestList;
    private FragmentManager fragmentManager;
    private LenevoAdapter lenevoAdapter;
    private List<LenevoSearchResult> searchResults;
    private KeywordsFlow keywordsFlow;
    private List<String> keywordList;
    private GestureListener gestureListener;
    /**
     * Written and read only through setPendingKeyword and getPendingKeyword.
     */
    private String pendingKeyword;
    private ArrayList<String> recentKeywords;
    /**
     * Set to true by onHiddenChanged, onActivityCreated and searchProject. Only clearNeedsRefresh
     * sets it back to false.
     */
    private boolean needsRefresh;
    /**
     * Keeps the last bitmap returned by the gallery picker (request code 2). It is null until a
     * non-null result arrives.
     */
    private Bitmap pickedBitmap = null;
    /**
     * Static, so every instance of the fragment shares this one array.
     */
    public static String[] keywords;
    private boolean keywordsEnabled = true;

    /**
     * Each handler is given this fragment so it can call back into it. speechResultHandler gets
     * the first recognized phrase from onActivityResult, hotWordsHandler is passed to
     * getSearchHotWords in onCreate, and suggestionHandler is handed out through
     * getSuggestionHandler.
     */
    private Handler speechResultHandler = new SpeechResultHandler(this);
    private Handler suggestionHandler = new SuggestionHandler(this);
    private Handler hotWordsHandler = new HotWordsHandler(this);

    // accessors used by the listener and handler classes
    public static FragmentManager getManager(SearchFragment fragment) { return fragment.fragmentManager; }
    public static GestureDetector getGT(SearchFragment fragment) { return fragment.gestureDetector; }
    public static RelativeLayout getOverlay(SearchFragment fragment) { return fragment.overlayLayout; }
    public static KeywordsFlow getKF(SearchFragment fragment) { return fragment.keywordsFlow; }
    public static void setPendingKeyword(SearchFragment fragment, String pendingKeyword) { fragment.pendingKeyword = pendingKeyword; }
    public static String getPendingKeyword(SearchFragment fragment) { return fragment.pendingKeyword; }
    public static EditText getSearchInput(SearchFragment fragment) { return fragment.searchInput; }
    public static ImageView getClearIcon(SearchFragment fragment) { return fragment.clearIcon; }
    public static TextView getResultTitle(SearchFragment fragment) { return fragment.resultTitle; }
    public static ListView getSuggestList(SearchFragment fragment) { return fragment.suggestList; }
    public static void setLenevoAdapter(SearchFragment fragment, LenevoAdapter adapter) { fragment.lenevoAdapter = adapter; }
    public static LenevoAdapter getLenevoAdapter(SearchFragment fragment) { return fragment.lenevoAdapter; }
    public static ArrayList getRecentKeywords(SearchFragment fragment) { return fragment.recentKeywords; }
    public static void setRecentKeywords(SearchFragment fragment, ArrayList recentKeywords) { fragment.recentKeywords = recentKeywords; }
    public static void setSearchResults(SearchFragment fragment, List searchResults) { fragment.searchResults = searchResults; }
    public static List getSearchResults(SearchFragment fragment) { return fragment.searchResults; }
    public static void setKeywordList(SearchFragment fragment, List keywordList) { fragment.keywordList = keywordList; }
    public static List getKeywordList(SearchFragment fragment) { return fragment.keywordList; }
    public static void setKeywordsEnabled(SearchFragment fragment, boolean keywordsEnabled) { fragment.keywordsEnabled = keywordsEnabled; }
    public static boolean getKeywordsEnabled(SearchFragment fragment) { return fragment.keywordsEnabled; }
    public static boolean isNeedsRefresh(SearchFragment fragment) { return fragment.needsRefresh; }
    public static void clearNeedsRefresh(SearchFragment fragment) { fragment.needsRefresh = false; }
    public static Handler getSuggestionHandler(SearchFragment fragment) { return fragment.suggestionHandler; }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The hot-word request starts before any view exists. Its result arrives later through
        // hotWordsHandler.
        CommonController.getInstance().getSearchHotWords(this.getActivity(), hotWordsHandler);
        fragmentManager = this.getFragmentManager();
        gestureListener = new GestureListener(this);
        gestureDetector = new GestureDetector(gestureListener);
        // With long press off, a held finger is not reported as a long press to gestureListener.
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            // needsRefresh is set on both hiding and showing. The shared header is made visible
            // only when the fragment is shown, and any exception in this block is ignored.
            needsRefresh = true;
            if (!hidden) {
                this.getActivity().findViewById(R.id.header_damai).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.search_keywords_fragment, container, false);
    }

    /**
     * Every view is looked up through the activity, not through this fragment's own view, so these
     * ids must be unique across the activity's whole view tree.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        needsRefresh = true;
        overlayLayout = (RelativeLayout) this.getActivity().findViewById(R.id.overlay);
        searchButton = (Button) this.getActivity().findViewById(R.id.search_button);

        // The voice and photo buttons are optional. If the voice lookup throws, the photo button
        // is never wired either, because both calls share one try block.
        try {
            this.getActivity().findViewById(R.id.voiceButtonLayout).setOnClickListener(new VoiceClickListener(this));
            this.getActivity().findViewById(R.id.phontButtonLayout).setOnClickListener(new PhotoClickListener(this));
        } catch (Exception e) {
        }

        searchInput = (EditText) this.getActivity().findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        resultTitle = (TextView) this.getActivity().findViewById(R.id.result_title);
        clearIcon = (ImageView) this.getActivity().findViewById(R.id.image_clear);
        suggestList = (ListView) this.getActivity().findViewById(R.id.result);
        suggestList.setOnTouchListener(new ListTouchListener(this));

        keywordsFlow = (KeywordsFlow) this.getActivity().findViewById(R.id.keywordsFlow);
        keywordsFlow.setDuration(800);
        keywordsFlow.setOnItemClickListener(new KeywordItemClickListener(this));

        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        clearIcon.setOnClickListener(new ClearIconClickListener(this));
        suggestList.setOnItemClickListener(new ResultItemClickListener(this));
    }

    /**
     * Fills the cloud with KeywordsFlow.MAX picks drawn with replacement from keywords, so a short
     * array still fills every slot and repeats are possible. For example, with two keywords every
     * pick is one of those two. A null or empty array feeds nothing.
     */
    public static void feedRandomKeywords(KeywordsFlow kf, String[] keywords) {
        Random random = new Random();
        if ((keywords != null) && (keywords.length > 0)) {
            int i = 0;
            while (i < KeywordsFlow.MAX) {
                String temp = keywords[random.nextInt(keywords.length)];
                kf.feedKeyword(temp);
                i++;
            }
        }
    }

    /**
     * Launches the platform speech recognizer with the free-form language model and a prompt
     * asking the user to start speaking. Request code 12345 matches the speech branch in
     * onActivityResult. If no activity handles the action, a dialog explains that voice search is
     * unavailable and offers a download; its confirm button is handled by
     * VoiceDialogPositiveListener.
     */
    public static void startVoiceSearch(SearchFragment fragment) {
        try {
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extra.PROMPT", "请开始说话");
            fragment.startActivityForResult(intent, 12345);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(fragment.getActivity());
            localBuilder.setTitle("语音识别");
            localBuilder.setMessage("您的手机暂不支持语音搜索功能，点击确定下载安装Google语音搜索软件。您也可以在各应用商店搜索“语音搜索”进行下载安装。");
            localBuilder.setPositiveButton("确定",
                    new VoiceDialogPositiveListener(fragment));
            localBuilder.setNegativeButton("取消", null);
            localBuilder.show();
        }
    }

    /**
     * Any string is parsed as a URI and opened with ACTION_VIEW.
     */
    public static void openUrl(SearchFragment fragment, String str) {
        // 524288 = FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
        fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)).addFlags(524288));
    }

    /**
     * Offers two photo sources in this order: camera capture first, phone album second.
     * PhotoSourceDialogListener acts on the chosen index.
     */
    public void startPhotoRecognition() {
        String[] sz = new String[2];
        sz[0] = "相机拍摄";
        sz[1] = "手机相册";
        new AlertDialog.Builder(this.getActivity()).setTitle("设置").setItems(sz, new PhotoSourceDialogListener(this)).show();
    }


    /**
     * Request code 2 selects the gallery branch of onActivityResult. If no picker is installed, a
     * long toast says no photo was found.
     */
    public void doPickPhotoFromGallery() {
        try {
            startActivityForResult(getPhotoPickIntent(), 2);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.getActivity(), "未能找到照片", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for any image type, with crop extras of 109 by 144 and return-data set to true. The
     * picker is then expected to return the bitmap itself in the "data" extra, which is what the
     * request-code-2 branch reads.
     */
    public static Intent getPhotoPickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 109);
        intent.putExtra("outputY", 144);
        intent.putExtra("return-data", true);
        return intent;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 12345, 1 and 2 are the only ones handled. Any other code, and any result that is
        // not RESULT_OK, is ignored.
        if (requestCode == 12345) {
            if (resultCode == Activity.RESULT_OK) {
                // The recognizer lists its candidate phrases best match first. Only that first
                // phrase is passed on, as the message object for speechResultHandler.
                ArrayList<String> localArrayList = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                if (localArrayList.size() > 0) {
                    Message localMessage = new Message();
                    localMessage.obj = localArrayList.get(0);
                    speechResultHandler.sendMessage(localMessage);
                }
                return;
            }
        } else {
            if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // For code 1 the bitmap is taken from the extras' "data" entry. A null
                        // intent is skipped.
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        showImageRecognition(bitmap);
                    }
                }
            } else if (requestCode == 2) {
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped gallery bitmap is kept in pickedBitmap. It is forwarded only
                    // when it is non-null.
                    pickedBitmap = (Bitmap) data.getParcelableExtra("data");
                    if (pickedBitmap != null) {
                        showImageRecognition(pickedBitmap);
                    }
                }
            }
        }
    }

    /**
     * Hides whatever fragment is registered under the tag "search" and adds an
     * ImageRecognitionFragment that receives the bitmap as its "bitmap" argument. The back-stack
     * entry lets Back pop the new fragment and show the search screen again.
     * commitAllowingStateLoss does not throw if the activity state is already saved, but the
     * transaction can then be lost.
     */
    private void showImageRecognition(Bitmap bitmap) {
        FragmentTransaction localFragmentTransaction = getFragmentManager()
                .beginTransaction();
        AnimationUtil
                .startFragmentsAnimationWithRightInLeftOut(localFragmentTransaction);
        ImageRecognitionFragment localImageRecognitionFragment = new ImageRecognitionFragment();
        Bundle localBundle = new Bundle();
        localBundle.putParcelable("bitmap", bitmap);
        localImageRecognitionFragment.setArguments(localBundle);
        localFragmentTransaction.hide(this.getActivity()
                .getSupportFragmentManager().findFragmentByTag("search"));
        localFragmentTransaction.add(R.id.content_layout,
                localImageRecognitionFragment, "iamgeRecognitionFragment");
        localFragmentTransaction.addToBackStack("iamgeRecognitionFragment");
        localFragmentTransaction.commitAllowingStateLoss();
    }

    public static void searchProject(SearchFragment fragment, String paramString) {
        try {
            // The input box is updated before navigating, so it still shows the term when the user
            // comes back.
            fragment.searchInput.setText(paramString);
            FragmentTransaction localFragmentTransaction = fragment.fragmentManager
                    .beginTransaction();
            AnimationUtil
                    .startFragmentsAnimationWithRightInLeftOut(localFragmentTransaction);
            localFragmentTransaction.hide(fragment.getActivity()
                    .getSupportFragmentManager()
                    .findFragmentByTag("search"));
            SearchProjectFragment localSearchProjectFragment = new SearchProjectFragment();
            Bundle localBundle = new Bundle();
            // SearchProjectFragment.onCreate reads this "searchkey" argument. Any exception in
            // this method is swallowed, which can leave the text set with no navigation.
            localBundle.putString("searchkey", paramString);
            localSearchProjectFragment.setArguments(localBundle);
            localFragmentTransaction.add(R.id.content_layout,
                    localSearchProjectFragment, "searchproject");
            localFragmentTransaction.addToBackStack("searchproject");
            localFragmentTransaction.commitAllowingStateLoss();
            fragment.needsRefresh = true;
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are attached again on every start, replacing the previous ones. This relies on
        // onActivityCreated having already assigned searchButton and overlayLayout.
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        overlayLayout.setOnClickListener(new OverlayClickListener(this));
        overlayLayout.setOnTouchListener(new OverlayTouchListener(this));
    }

    /**
     * List adapter over plain strings, one text row per item. Each row's id is simply its
     * position.
     */
    public static class LenevoAdapter
      extends BaseAdapter
    {
      final SearchFragment fragment;
      private Context context;
      private List<String> items;
  
      public LenevoAdapter(SearchFragment fragment, Context context, List items)
      {
        this.fragment = fragment;
        this.context = context;
        // The caller's list reference is stored without copying, so later changes to that list
        // show up here once the adapter is notified.
        this.items = items;
      }
  
      @Override
      public int getCount()
      {
        return this.items.size();
      }
  
      @Override
      public Object getItem(int arg0)
      {
        return this.items.get(arg0);
      }
  
      @Override
      public long getItemId(int arg0)
      {
        return arg0;
      }
  
      /**
       * Recycles rows with the view-holder pattern. A row is inflated and its holder cached in the
       * tag only when no convertView is given; otherwise the holder is read back from the tag. The
       * text is reset on every call, so a reused row never keeps its old item.
       */
      @Override
      public View getView(int arg0, View arg1, ViewGroup arg2)
      {
        LenevoViewHolder viewHolder = null;
        if (arg1 == null)
        {
          arg1 = LayoutInflater.from(this.context).inflate(2130903069, null);
          viewHolder = new LenevoViewHolder(this);
          arg1.setTag(viewHolder);
          viewHolder.textView = ((TextView)arg1.findViewById(2131165351));
        }
        else
        {
          viewHolder = (LenevoViewHolder)arg1.getTag();
        }
        viewHolder.textView.setText(this.items.get(arg0));
        return arg1;
      }
    }
}
