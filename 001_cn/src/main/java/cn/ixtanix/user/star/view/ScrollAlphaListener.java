package cn.ixtanix.user.star.view;

/** Told the star page header's alpha (0 see-through, 1 solid) as the page scrolls. */
public interface ScrollAlphaListener {
    void onAlphaChanged(float alpha);
}
