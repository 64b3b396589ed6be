/*
 * Fluent helpers for building org.json arrays and objects. Each builder wraps one mutable
 * instance, skips null values, and prints and swallows any exception from a put so that chaining
 * continues. build returns that same instance rather than a copy, so further puts on the builder
 * also change an already built result.
 */
package com.cocos.javascript.wrapper.js;

import androidx.annotation.Keep;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class Json {

    private static final String TAG = "js-native";

    public static ArrayBuilder newArray(){
        return new ArrayBuilder();
    }

    public static class ArrayBuilder{

        private JSONArray mJsonArray = new JSONArray();

        public ArrayBuilder put(Object obj){
            if(obj == null){
                return this;
            }
            try{
                mJsonArray.put(obj);
            }catch (Throwable e){
                e.printStackTrace();
            }
            return this;
        }

        public JSONArray build(){
            return mJsonArray;
        }

    }

    public static ObjectBuilder newObject(){
        return new ObjectBuilder();
    }

    public static class ObjectBuilder{

        private JSONObject jsonObject = new JSONObject();

        public ObjectBuilder put(String key, Object obj){
            if(obj == null){
                return this;
            }
            try{
                // A null key makes JSONObject.put throw JSONException, which is printed and the
                // entry skipped; a repeated key overwrites the earlier value.
                jsonObject.put(key, obj);
            }catch (Throwable e){
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Java picks this overload for String arguments; it behaves the same as the Object
         * version.
         */
        public ObjectBuilder put(String key, String obj){
            if(obj == null){
                return this;
            }
            try{
                jsonObject.put(key, obj);
            }catch (Throwable e){
                e.printStackTrace();
            }
            return this;
        }

        public JSONObject build(){
            return jsonObject;
        }

    }

}
