/*
 * Works out the size a video should be scaled to so both sides fit within the desired width and
 * height. It reads the video's size with MediaMetadataRetriever and builds a ratio from the longer
 * side over the shorter. It then shrinks both sides by that ratio, again and again, until they
 * fit, and finally makes each side even.
 */
package com.ef.mediahub.convertors;

import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;

public class VideoToDesiredParamsConverter implements IConverter<String, Pair<Integer, Integer>> {
    private int desiredWidth;
    private int desiredHeight;
    private boolean isRatioShouldBeSmaller = true;

    public VideoToDesiredParamsConverter(final int desiredWidth, final int desiredHeight) {
        this.desiredWidth = desiredWidth;
        this.desiredHeight = desiredHeight;
    }

    @Override
    public Pair<Integer, Integer> convert(String input) {
        Log.d("Mediahub", "Datasource: " + input);
        final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        final int videoHeight;
        final int videoWidth;
        try {
            mediaMetadataRetriever.setDataSource(input);

            // extractMetadata returns text, so a missing value makes Integer.valueOf throw, and
            // the retriever is still released in finally.
            videoHeight = Integer.valueOf(
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            );
            videoWidth = Integer.valueOf(
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            );
        } finally {
            // Both dimensions are read, or reading has failed, before the retriever is released.
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                // release failure is ignored
            }
        }

        double scaleRatio;

        // The ratio is the long side over the short side, so it is at least 1; a square video
        // counts as portrait and gives 1.
        if (isPortrait(videoWidth, videoHeight)) {
            scaleRatio = (double) videoHeight / videoWidth;
        } else {
            scaleRatio = (double) videoWidth / videoHeight;
        }

        // Halving keeps the ratio at 0.5 or above: 1000x500 gives 2, which is halved to 1 and then
        // set to 0.5 below.
        if (isRatioShouldBeSmaller) {
            scaleRatio = scaleRatio / 2;
        }
        // At exactly 1 (a 2:1 video) neither multiplying nor dividing shrinks the sides, so they
        // are halved.
        if (scaleRatio == 1.0) {
            scaleRatio = 0.5;
        }

        final Pair<Integer, Integer> targetDimensions = scaleDown(videoWidth, videoHeight, scaleRatio);


        return adoptToLibFormat(targetDimensions);
    }

    private Pair<Integer, Integer> scaleDown(final int currentWidth, final int currentHeight,
                                             final double ratio) {
        Log.d("Mediahub", "Scaled width: " + currentWidth + "\n Scaled height: " + currentHeight + "\nRatio " + ratio);
        // Recursion ends once both sides fit. A ratio below 1 multiplies and one above 1 divides,
        // so each step shrinks the sides: 1000x500 with 300x300 desired goes to 500x250, then to
        // 250x125, which is returned.
        if (currentWidth <= desiredWidth && currentHeight <= desiredHeight) {
            return new Pair<>(currentWidth, currentHeight);
        }

        return scaleDown(
                (int) (isRatioSmallerThenOne(ratio) ? currentWidth * ratio: (currentWidth / ratio)),
                (int) (isRatioSmallerThenOne(ratio) ? currentHeight * ratio : (currentHeight / ratio)),
                ratio
        );
    }

    // Rounds odd dimensions up to the next even value
    private Pair<Integer, Integer> adoptToLibFormat(final Pair<Integer, Integer> targetDimensions) {
        final int width = isEven(getLastDigitInNumber(String.valueOf(targetDimensions.first))) ?
                targetDimensions.first : targetDimensions.first + 1;

        final int height = isEven(getLastDigitInNumber(String.valueOf(targetDimensions.second))) ?
                targetDimensions.second : targetDimensions.second + 1;

        return new Pair<>(width, height);
    }

    private int getLastDigitInNumber(final String number) {
        // Returns the character code of the last digit, not the digit itself; because '0' is 48,
        // the code has the same parity as the digit, so isEven still works.
        return number.charAt(number.length() - 1);
    }

    private boolean isEven(final int number) {
        return number % 2 == 0;
    }

    private boolean isPortrait(final int width, final int height) {
        return Math.max(width, height) == height;
    }

    private boolean isRatioSmallerThenOne(double ratio) {
        return ratio < 1;
    }
}
