package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.ixtanix.view.fragment.SearchFragment;

/**
 * Where the picture comes from: 0 the camera (request 1, the picture in the "data" extra), 1 the
 * gallery.
 */
public class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
	private final SearchFragment fragment;

	public PhotoSourceDialogListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			try {
				fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(fragment.getActivity(), "未能找到相机", Toast.LENGTH_LONG).show();
			}
		} else {
			fragment.doPickPhotoFromGallery();
		}
	}
}
