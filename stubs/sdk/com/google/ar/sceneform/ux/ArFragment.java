/*
 * Resumes, pauses and destroys its ArSceneView with the fragment; unlike Sceneform's ArFragment,
 * it requests no camera permission and no ARCore install.
 */
package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.ar.sceneform.ArSceneView;

/** Stand-in for Sceneform's ArFragment: hosts an ArSceneView that runs while the fragment is resumed. */
public class ArFragment extends Fragment {
    private ArSceneView arSceneView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        arSceneView = new ArSceneView(requireContext());
        return arSceneView;
    }

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    @Override
    public void onResume() {
        super.onResume();
        arSceneView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        arSceneView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        arSceneView.destroy();
    }
}
