// Stand-in for the face-detector SDK's FaceDetect (com.dravelin.CTID.facedetectv1small): its face rectangle result type.
package com.dravelin.CTID.facedetectv1small;

public class FaceDetect {
    /** One detected face: its rectangle in the frame's pixels. */
    public static class THIDFaceRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }
}
