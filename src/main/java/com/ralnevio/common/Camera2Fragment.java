package com.ralnevio.common;

/*
 * Stand-in for the document reader's camera2 fragment (the camera is a device, not rebuilt
 * here): the same as the CameraController2 stand-in, but it says it is the camera2 one, as the
 * capture screen picks it for the camera2 API.
 */
public class Camera2Fragment extends CameraController2 {

    @Override
    public boolean isCamera2() {
        return true;
    }
}
