// Stand-in for the TakePhoto library: extra options (the app sets none).
package com.jph.takephoto.model;

public class TakePhotoOptions {
    public static class Builder {
        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
