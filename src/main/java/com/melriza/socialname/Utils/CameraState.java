/*
 * Value object pairing a non-zero int type with an optional CameraError, with equality, hashing
 * and text built through LayoutUtils helpers on the type.
 */
package com.melriza.socialname.Utils;

public final class CameraState {
    public final int type;
    public final CameraError error;

    public CameraState(int type, CameraError error) {
        // Zero is rejected as a missing type, so every instance holds a non-zero type.
        if (type == 0) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        this.error = error;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CameraState{type=");
        sb.append(LayoutUtils.typeName(this.type));
        sb.append(", error=");
        sb.append(this.error);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CameraState) {
            CameraState cameraState = (CameraState) obj;
            if (LayoutUtils.sameType(this.type, cameraState.type)) {
                CameraError error = this.error;
                // A null error equals only another null error.
                if (error == null ? cameraState.error == null : error.equals(cameraState.error)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int y = LayoutUtils.ordinal(this.type);
        CameraError error = this.error;
        // The hash mixes the type's ordinal with the error's hash using the multiplier 1000003. A
        // null error contributes 0, which matches equals treating two null errors as equal.
        return (((y ^ 1000003) * 1000003) ^ (error == null ? 0 : error.hashCode()));
    }
}
