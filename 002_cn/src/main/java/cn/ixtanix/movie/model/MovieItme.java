/*
 * Minimal movie entry with a display name, a picture string and a long id.
 */
package cn.ixtanix.movie.model;

public class MovieItme {
 public String name;// 电影名称
 public String pic;// 电影logo图地址
 public long id;
}
