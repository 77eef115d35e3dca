/*
 * One function object serves two callbacks, chosen by kind. Kind 0 handles a PickSource for the
 * receiving CropImageActivity. Any other kind forwards a Throwable to an ErrorHandler receiver.
 * The constructor gives the base class arity 1, the receiver, and the owner class, name and JVM
 * signature of the target.
 */
package com.melriza.socialname.Utils;

import android.net.Uri;

import com.canhub.cropper.CropImageActivity;

import java.io.File;

public final class CropImageCallback extends FunctionReferenceBase implements Invokable {
    public final int kind;

    public CropImageCallback(int i, Object obj) {
        // Only i == 1 selects the ErrorHandler target; every other value selects
        // CropImageActivity.openSource.
        super(1, obj, i != 1 ? CropImageActivity.class : ErrorHandler.class,
                i != 1 ? "openSource" : "invoke",
                i != 1 ? "openSource(Lcom/canhub/cropper/CropImageActivity$Source;)V" : "invoke(Ljava/lang/Throwable;)V");
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            UnitValue unitValue = UnitValue.INSTANCE;
            switch (this.kind) {
                case 0:
                    PickSource pickSource = (PickSource) obj;
                    ArgChecks.checkNotNullParameter(pickSource, "p0");
                    CropImageActivity cropImageActivity = (CropImageActivity) this.receiver;
                    int i = CropImageActivity.H;
                    cropImageActivity.getClass();
                    int ordinal = pickSource.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new UnmatchedBranchException(0);
                        }
                        cropImageActivity.F.a("image/*");
                    } else {
                        File createTempFile = File.createTempFile("tmp_image_file", ".png", cropImageActivity.getCacheDir());
                        // createTempFile has already created the file, so this call finds it
                        // existing.
                        createTempFile.createNewFile();
                        // The file is removed only when the JVM exits normally.
                        createTempFile.deleteOnExit();
                        Uri uri = cropImageActivity.E = FriendsState.uriForFile(cropImageActivity, createTempFile);
                        cropImageActivity.G.a(uri);
                    }
                    return unitValue;
                default:
                    ((ErrorHandler) this.receiver).handle((Throwable) obj);
                    return unitValue;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from temp file creation) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original Throwable object is thrown as is.
        throw (T) thrown;
    }
}
