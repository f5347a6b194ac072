/*
 * Loads an SVG file picked from local storage, draws it in an SVGPreView and lists its scale,
 * size, region count and shape count. Picking runs openFileManager, then onActivityResult with
 * REQUEST_CODE_FILE, createByLocalFile, createSVG and showSVG, which sets the shared fields mSvg
 * and mPreView. The region-bound and fill-color buttons act only once both fields are set: one
 * flips a static flag on SVGPreView and redraws, and the other rebuilds the picture with floor
 * shapes colored. The scan button opens a scan page for a result. Methods first hand the call to
 * $ipChange when it is set.
 */
package cn.ixtanix.trade.popcorn.fragment;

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
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.trade.popcorn.view.SVGPreView;
import cn.ixtanix.trade.view.svgview.core.helper.parser.SVGBuilder;
import cn.ixtanix.trade.view.svgview.core.helper.parser.SVGDocument;
import cn.ixtanix.trade.view.svgview.core.helper.parser.model.SVGPaintData;
import cn.ixtanix.trade.view.svgview.core.helper.parser.model.Shape;
import cn.ixtanix.trade.view.svgview.core.model.RegionBound;
import cn.ixtanix.uikit.flowlayout.FlowLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import tb.ShapeColorizer;
import tb.UriPathResolver;

public class SVGFragment extends BaseFragment {
    public static transient IpChange $ipChange = null;
    /**
     * Request code for the file picker; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_CODE_FILE = 18;
    /**
     * Same value as the request code literal passed when the scan page is opened in onClick.
     */
    private static final int REQUEST_CODE_NET_URL = 19;
    private TextView mDescTv;
    /**
     * Last document parsed in createByLocalFile; it is set even when showSVG then finds no paint
     * data in it.
     */
    private SVGDocument mSvg;
    private ViewGroup mSvgContainer;
    /**
     * Created anew by each showSVG that finds paint data. It is null before that, which keeps both
     * region buttons inert.
     */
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
        mSvgContainer = (ViewGroup) rootView.findViewById(R.id.svg_view_container);
        mDescTv = (TextView) rootView.findViewById(R.id.test_seat_svg_tag);
        View fillColorBtn = rootView.findViewById(R.id.test_seat_region_fill_color);
        View regionBoundBtn = rootView.findViewById(R.id.test_seat_region_bound);
        View localBtn = rootView.findViewById(R.id.test_seat_local);
        rootView.findViewById(R.id.test_seat_qr_btn).setOnClickListener(this);
        localBtn.setOnClickListener(this);
        fillColorBtn.setOnClickListener(this);
        regionBoundBtn.setOnClickListener(this);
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
            // The scan page is opened for a result under request code 19, the value of
            // REQUEST_CODE_NET_URL.
            DMNav.from(getActivity()).forResult(19).toUri(NavUri.page("home_scan"));
        } else if (id == R.id.test_seat_region_bound) {
            showRegionBound();
        } else if (id == R.id.test_seat_region_fill_color) {
            fillRegionColor();
        }
    }

    private void showRegionBound() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showRegionBound.()V", new Object[]{this});
        } else if (mSvg != null && mPreView != null) {
            // The flag belongs to the SVGPreView class, so the toggled state carries over to
            // previews created for later files; invalidate makes the current one redraw with it.
            SVGPreView.isDrawRegionBound = !SVGPreView.isDrawRegionBound;
            mPreView.invalidate();
        }
    }

    private void fillRegionColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("fillRegionColor.()V", new Object[]{this});
        } else if (mSvg == null || mPreView == null) {
        } else {
            // With no paint data nothing is rebuilt and the current picture stays.
            SVGPaintData svgPaintData = mSvg.getPaintData();
            if (svgPaintData == null) {
                return;
            }
            List<RegionBound> list = svgPaintData.mRegionBounds;
            // A new picture is built from the same paint data, with a colorizer that writes into
            // the colors array handed to it for each shape.
            Picture picture = svgPaintData.buildPicture(new ShapeColorizer() {
                public static transient IpChange $ipChange;

                @Override
                public void colorize(@NonNull int[] colors, @NonNull Shape shape) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("a.([ILcn/ixtanix/trade/view/svgview/core/helper/parser/model/Shape;)V", new Object[]{this, colors, shape});
                    } else if (!TextUtils.isEmpty(shape.floorId)) {
                        colors[0] = Color.parseColor("#C1FFC1");
                        colors[1] = -16777216;
                    } else {
                        applyDefaultColor(shape);
                    }
                }
            });
            // The existing preview gets the new picture, with the same scale and region bounds,
            // instead of a new view being added.
            mPreView.setPicture(picture, svgPaintData.getSvgScale(), list);
        }
    }

    private SVGDocument createSVG(InputStream inputStream) {
        IpChange ipChange = $ipChange;
        // The builder reads the stream and builds a document; the caller owns the stream and
        // closes it.
        return ipChange != null ? (SVGDocument) ipChange.ipc$dispatch("createSVG.(Ljava/io/InputStream;)Lcn/ixtanix/trade/view/svgview/core/helper/parser/b;", new Object[]{this, inputStream}) : new SVGBuilder().readFrom(inputStream).build();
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
        // onActivityResult checks for REQUEST_CODE_FILE.
        startActivityForResult(intent, REQUEST_CODE_FILE);
    }

    public void showSVG(SVGDocument svgDocument) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showSVG.(Lcn/ixtanix/trade/view/svgview/core/helper/parser/b;)V", new Object[]{this, svgDocument});
            return;
        }
        // When the document has no paint data nothing on screen changes, and mPreView keeps its
        // old value.
        SVGPaintData svgPaintData = svgDocument.getPaintData();
        if (svgPaintData != null) {
            Picture picture = svgPaintData.buildPicture(new ShapeColorizer() {
                public static transient IpChange $ipChange;

                @Override
                public void colorize(@NonNull int[] colors, @NonNull Shape shape) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("a.([ILcn/ixtanix/trade/view/svgview/core/helper/parser/model/Shape;)V", new Object[]{this, colors, shape});
                    } else {
                        applyDefaultColor(shape);
                    }
                }
            });
            float svgScale = svgPaintData.getSvgScale();
            int width = picture.getWidth();
            int height = picture.getHeight();
            int regionCount = svgPaintData.getRegionCount();
            int shapeCount = svgPaintData.getShapeCount();
            List<RegionBound> list = svgPaintData.mRegionBounds;
            // For example, a scale of 1.5 and a 300 by 200 picture give the lines scale=1.5,
            // width=300 and height=200, followed by the two counts, each line ending in a newline.
            StringBuilder sb = new StringBuilder();
            sb.append("scale=").append(svgScale).append("\n");
            sb.append("width=").append(width).append("\n");
            sb.append("height=").append(height).append("\n");
            sb.append("regionCount=").append(regionCount).append("\n");
            sb.append("shapeCount=").append(shapeCount).append("\n");
            mDescTv.setText(sb.toString());
            // removeAllViews clears the container, so after the add the new preview is its only
            // child.
            mSvgContainer.removeAllViews();
            mPreView = new SVGPreView(getActivity());
            mPreView.setPicture(picture, svgScale, list);
            mSvgContainer.addView(mPreView, new FlowLayout.LayoutParams(FlowLayout.LayoutParams.MATCH_PARENT, FlowLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent});
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FILE) {
            createByLocalFile(intent);
        }
    }

    private void createByLocalFile(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createByLocalFile.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        Uri data = intent.getData();
        // Without a URI, with a path that cannot be resolved or with a missing file, the method
        // returns without changing anything.
        if (data != null) {
            // UriPathResolver turns the content URI into a file-system path, so the file can be
            // opened with FileInputStream.
            String path = UriPathResolver.getPath(getContext(), data);
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    // try-with-resources closes the stream after parsing and showing, even when
                    // they throw. An IOException from opening or reading, FileNotFoundException
                    // included, is only printed.
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        mSvg = createSVG(fileInputStream);
                        showSVG(mSvg);
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
    }
}
