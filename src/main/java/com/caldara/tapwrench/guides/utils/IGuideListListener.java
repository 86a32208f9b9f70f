package com.caldara.tapwrench.guides.utils;

/**
 * The list screen answers for each row by its position in the shown list.
 */
public interface IGuideListListener {
    void onSelectItemPressed(int position);

    String imageForItemAtPosition(int position);

    String nameForItemAtPosition(int position);

    String visitedTextForItemAtPosition(int position);
}
