// Stand-in for the AMap search SDK (com.amap.api.services), outside code: a place's details, as older
// listeners receive them. The stand-in looks up no details, so none is ever made.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
