package com.youku.css.dto;

/**
 * One css entry of a page's style map, as the style visitor hands it to views.
 */
public class Css {
}
