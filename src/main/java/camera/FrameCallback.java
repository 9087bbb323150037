/*
 * Consumer that FrameDelivery hands each preview frame's NV21 bytes; onState takes an on/off flag.
 */
package camera;

public interface FrameCallback {
    void onState(boolean enable);
    void onFrame(byte[] yuvData);
}
