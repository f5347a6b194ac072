/*
 * Builds avatar image URLs from a user id.
 */
package cn.ixtanix.discover.util;

public class FindUtil {


    /**
     * 根据用户id和图片宽度获取头像url
     *
     * @param id   用户id
     * @param size 图片大小；0原图
     * @return 图片url
     */
    public static String getUserPhotoBySize(long id, int size) {
        // For example, id 12345 and size 100 give folder 61 and file 12345_100_100.jpg; a size of
        // zero or less gives the plain file.
        if (size > 0)
            return "https://photos.example/userheadphotos/" + (int) (id / 200) + "/" + id + "_" + size + "_" + size + ".jpg";

        return "https://photos.example/userheadphotos/" + (int) (id / 200) + "/" + id + ".jpg";

    }
}
