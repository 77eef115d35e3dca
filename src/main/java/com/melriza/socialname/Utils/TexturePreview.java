package com.melriza.socialname.Utils;

/**
 * A preview drawn on a TextureView, with the camera's request for the surface it draws into
 * (TaskDispatcher kind 2).
 */
public abstract class TexturePreview {
    public SurfaceRequest surfaceRequest;
}
