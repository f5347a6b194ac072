/*
 * Loads an SVG seat map, draws it in a preview and prints its measurements. A file picked through
 * the system content picker comes back to onActivityResult. Once storage permission is granted,
 * the file is read, parsed by SvgParser into mSvg and passed to showSVG. showSVG builds a picture
 * with default shape colors, writes out scale, size and counts, and replaces the container's
 * preview with a new SVGPreView. Two toggle buttons then work on mSvg and mPreView: one flips
 * drawing of region outlines, the other rebuilds the picture with floor shapes colored apart. A
 * scan button opens the home_scan page for a result.
 */
package cn.ixtanix.inspector.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.base.BaseFragment;
import cn.ixtanix.common.askpermission.OnGrantListener;
import cn.ixtanix.common.askpermission.PermissionRequester;
import cn.ixtanix.common.askpermission.PermissionType;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.commonbusiness.seatbiz.view.model.BaseSVG;
import cn.ixtanix.trade.view.svgview.core.helper.parser.model.Shape;
import cn.ixtanix.trade.view.svgview.core.model.RegionBound;
import cn.ixtanix.inspector.view.SVGPreView;
import cn.ixtanix.uikit.flowlayout.FlowLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import tb.SvgParser;
import cn.ixtanix.trade.view.svgview.core.helper.parser.model.SVGPaintData;
import tb.SvgShapeListener;
import tb.UriPathResolver;

public class SVGFragment extends BaseFragment {
    /**
     * Request codes; the calls below pass the literals 18 and 19, which have the same values.
     */
    private static final int REQUEST_CODE_FILE = 18;
    private static final int REQUEST_CODE_NET_URL = 19;
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * mSvg and mPreView stay null until a file has been loaded and shown, and both toggle actions
     * do nothing before then.
     */
    private ViewGroup mSvgContainer;
    private TextView mDescTv;
    private BaseSVG mSvg;
    private SVGPreView mPreView;


    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLayoutResource.()I", new Object[]{this})).intValue();
        }
        return R.layout.test_seat_fragment_svg;
    }

    @Override
    public void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
        }
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        this.mSvgContainer = (ViewGroup) this.rootView.findViewById(R.id.svg_view_container);
        this.mDescTv = (TextView) this.rootView.findViewById(R.id.test_seat_svg_tag);
        View findViewById = this.rootView.findViewById(R.id.test_seat_region_fill_color);
        View findViewById2 = this.rootView.findViewById(R.id.test_seat_region_bound);
        View findViewById3 = this.rootView.findViewById(R.id.test_seat_local);
        // All four buttons use this fragment as their listener and share onClick, which tells them
        // apart by view id.
        this.rootView.findViewById(R.id.test_seat_qr_btn).setOnClickListener(this);
        findViewById3.setOnClickListener(this);
        findViewById.setOnClickListener(this);
        findViewById2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        int id = view.getId();
        if (id == R.id.test_seat_local) {
            openFileManager();
        } else if (id == R.id.test_seat_qr_btn) {
            // Opens the home_scan page and expects a result under code 19; onActivityResult acts
            // only on code 18.
            DMNav.from(getActivity()).forResult(19).toUri(NavUri.page("home_scan"));
        } else if (id == R.id.test_seat_region_bound) {
            showRegionBound();
        } else if (id == R.id.test_seat_region_fill_color) {
            fillRegionColor();
        }
    }

    /**
     * isDrawRegionBound is a static on SVGPreView, so flipping it affects every preview and keeps
     * its value when a newly loaded file replaces the preview; invalidate makes the current
     * preview redraw with the new setting.
     */
    private void showRegionBound() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showRegionBound.()V", new Object[]{this});
        } else if (this.mSvg != null && this.mPreView != null) {
            SVGPreView.isDrawRegionBound = !SVGPreView.isDrawRegionBound;
            this.mPreView.invalidate();
        }
    }

    /**
     * Rebuilds the picture from the loaded paint data with floor-aware colors and swaps it into
     * the existing preview, keeping the same scale and region bounds. Pressing it again builds the
     * same picture again; the default coloring from showSVG comes back only when a file is loaded.
     */
    private void fillRegionColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("fillRegionColor.()V", new Object[]{this});
        } else if (this.mSvg != null && this.mPreView != null) {
            SVGPaintData svgPaintData = this.mSvg.getSvgPaintData();
            // If there is no paint data, the preview stays as it is.
            if (svgPaintData == null) {
                return;
            }
            List<RegionBound> list = svgPaintData.mRegionBounds;
            Picture buildPicture = svgPaintData.buildPicture(new SvgShapeListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onShapeColor(@NonNull int[] iArr, @NonNull Shape shape) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.([ILcn/ixtanix/commonbusiness/seatbiz/view/svgview/core/helper/parser/model/Shape;)V", new Object[]{this, iArr, shape});
                    } else if (!TextUtils.isEmpty(shape.floorId)) {
                        // shapes belonging to a floor get a fixed fill and a black stroke
                        iArr[0] = Color.parseColor("#C1FFC1");
                        iArr[1] = Color.BLACK;
                    } else {
                        // Shapes with a null or empty floorId go to applyDefaultColor, which
                        // receives only the shape and not iArr.
                        applyDefaultColor(shape);
                    }
                }
            });
            this.mPreView.setPicture(buildPicture, svgPaintData.getSvgScale(), list);
        }
    }

    private BaseSVG createSVG(InputStream inputStream) {
        IpChange ipChange = $ipChange;
        // Parses the whole stream with SvgParser; the caller opens the stream and closes it.
        return ipChange != null ? (BaseSVG) ipChange.ipc$dispatch("createSVG.(Ljava/io/InputStream;)Lcn/ixtanix/commonbusiness/seatbiz/view/model/BaseSVG;", new Object[]{this, inputStream}) : SvgParser.parse(inputStream);
    }

    private void openFileManager() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openFileManager.()V", new Object[]{this});
            return;
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("*/*");
        intent.addCategory("android.intent.category.OPENABLE");
        startActivityForResult(intent, 18);
    }

    public void showSVG(BaseSVG baseSVG) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showSVG.(Lcn/ixtanix/commonbusiness/seatbiz/view/model/BaseSVG;)V", new Object[]{this, baseSVG});
            return;
        }
        // Does nothing when the SVG has no paint data. Otherwise it builds the picture once and
        // uses it for both the size figures and the preview.
        SVGPaintData svgPaintData = baseSVG.getSvgPaintData();
        if (svgPaintData != null) {
            Picture buildPicture = svgPaintData.buildPicture(new SvgShapeListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onShapeColor(@NonNull int[] iArr, @NonNull Shape shape) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.([ILcn/ixtanix/commonbusiness/seatbiz/view/svgview/core/helper/parser/model/Shape;)V", new Object[]{this, iArr, shape});
                    } else {
                        applyDefaultColor(shape);
                    }
                }
            });
            float svgScale = svgPaintData.getSvgScale();
            int width = buildPicture.getWidth();
            int height = buildPicture.getHeight();
            int regionCount = svgPaintData.getRegionCount();
            int shapeCount = svgPaintData.getShapeCount();
            List<RegionBound> list = svgPaintData.mRegionBounds;
            // For scale 0.5, an 800 by 600 picture, 3 regions and 40 shapes, the text is five
            // lines, scale=0.5, width=800, height=600, regionCount=3 and shapeCount=40, each
            // ending with a newline.
            StringBuilder sb = new StringBuilder();
            sb.append("scale=").append(svgScale).append("\n").append("width=").append(width).append("\n").append("height=").append(height).append("\n").append("regionCount=").append(regionCount).append("\n").append("shapeCount=").append(shapeCount).append("\n");
            this.mDescTv.setText(sb.toString());
            // Clearing the container first drops any earlier preview, and reassigning mPreView
            // makes both toggle buttons act on the new one.
            this.mSvgContainer.removeAllViews();
            this.mPreView = new SVGPreView(getActivity());
            this.mPreView.setPicture(buildPicture, svgScale, list);
            // The preview fills the container both ways.
            this.mSvgContainer.addView(this.mPreView, new FlowLayout.LayoutParams(FlowLayout.LayoutParams.MATCH_PARENT, FlowLayout.LayoutParams.MATCH_PARENT));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent});
        } else if (resultCode == Activity.RESULT_OK && requestCode == 18) {
            createByLocalFile(intent);
        }
    }

    private void createByLocalFile(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createByLocalFile.(Landroid/content/Intent;)V", new Object[]{this, intent});
        } else {
            // The file is read only after storage permission is granted, and the text argument
            // goes to PermissionRequester. The grant callback holds on to the intent, so it may
            // read it some time after this method has returned.
            PermissionRequester.request(this, true, PermissionType.STORAGE, "才能打开文件管理", new OnGrantListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override // cn.ixtanix.common.askpermission.OnGrantListener
                public void onGranted() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onGranted.()V", new Object[]{this});
                        return;
                    }
                    // A missing Uri, a path that cannot be resolved or a file that does not exist
                    // ends the load without any message.
                    Uri data = intent.getData();
                    if (data != null) {
                        String path = UriPathResolver.getPath(SVGFragment.this.getContext(), data);
                        if (path != null) {
                            File file = new File(path);
                            if (file.exists()) {
                                // try-with-resources closes the stream after parsing and showing,
                                // even if either of them throws.
                                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                                    // mSvg is set before showSVG so the toggle buttons see it. An
                                    // IOException is only logged.
                                    SVGFragment.this.mSvg = SVGFragment.this.createSVG(fileInputStream);
                                    SVGFragment.this.showSVG(SVGFragment.this.mSvg);
                                } catch (IOException e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
