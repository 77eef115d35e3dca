// Stands in for CameraX's ProcessCameraProvider (androidx.camera.lifecycle; CameraX is not served
// here), under the minified name the code uses: f, the one provider of the app, and e, the camera
// session it was last set up with.
package androidx.camera.lifecycle;

public final class b {
    public static final b f = new b();
    public Object e;
    // a, the lock of its start-up; c, the future of the last shutdown, done when none is running.
    public final Object a = new Object();
    public com.melriza.socialname.Utils.ListenableFuture c = com.melriza.socialname.Utils.ChainCleaner.immediateFuture(null);
}
