/* Stand-in for GalleryFinal (cn.finalteam.galleryfinal), not served by any registry: only the members this app calls. */
package cn.finalteam.galleryfinal.model;

/** A picked photo: its file path. */
public class PhotoInfo {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }
}
