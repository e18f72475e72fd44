// Stand-in for EasyImage's DefaultCallback (pl.aprilapps:easyphotopicker is not served by the registries here).
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback {
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);
}
