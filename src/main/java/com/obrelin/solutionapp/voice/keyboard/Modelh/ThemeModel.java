/*
 * Mutable holder for one item's values: an id, a name, a bitmap, several path and thumbnail
 * strings, a size, an image resource id, and an app name with its drawable. Each accessor reads or
 * writes one field with no checks or conversion. Unset numbers therefore read as zero, the flag as
 * false and references as null.
 */
package com.obrelin.solutionapp.voice.keyboard.Modelh;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

@Keep
public class ThemeModel {
        private int themeId;
        private String name;
        private Bitmap imageView;
        /**
         * Unlike the private fields above, these have package access, so classes in this package
         * can read or write them directly without going through the setters.
         */
        boolean boolean_selected;
        String get_path, str_path, str_thumb;
        private String app_path;
        long size;
        int image_resouce;
        String sending_recieving_app_name;
        Drawable sending_recieving_app_drawable;

        public void setBoolean_selected(boolean bool_selected) {
            this.boolean_selected = bool_selected;
        }

        public boolean isBoolean_selected() {
            return boolean_selected;
        }

        public void setStr_path(String str_path) {
            this.str_path = str_path;
        }

        /**
         * Returns the stored Bitmap reference itself, so every caller sees the same object that
         * setImageView stored.
         */
        public Bitmap getImageView() {
            return imageView;
        }

        public int getThemeId() {
            return themeId;
        }

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }

        public String getStr_path() {
            return str_path;
        }


        public void setsending_recieving_app_name(String sending_recieving_app_name) {
            this.sending_recieving_app_name = sending_recieving_app_name;
        }

        public void setsending_recieving_app_drawable(Drawable sending_recieving_app_drawable) {
            this.sending_recieving_app_drawable = sending_recieving_app_drawable;
        }


        public String getsending_recieving_app_name() {
            return sending_recieving_app_name;
        }

        public Drawable getsending_recieving_app_drawable() {
            return sending_recieving_app_drawable;
        }

        public void setapp_path(String app_path) {
            this.app_path = app_path;
        }

        public String getapp_path() {
            return app_path;
        }

        public void setimage_resouce(int image_resouce) {
            this.image_resouce = image_resouce;
        }

        public int getimage_resouce() {
            return image_resouce;
        }


        public String getStr_thumb() {
            return str_thumb;
        }

        public void setImageView(Bitmap imageView) {
            this.imageView = imageView;
        }

        public void setThemeId(int themeId) {
            this.themeId = themeId;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stored as given, with no range check, so zero and negative sizes are kept unchanged.
         */
        public void setSize(long size) {
            this.size = size;
        }

        public void setStr_thumb(String str_thumb) {
            this.str_thumb = str_thumb;
        }

}
