/*
 * Turns a JSON string into an instance of the given Date subclass. deserialize reads the element
 * as a string and parses it with the supplied SimpleDateFormat. It then creates a fresh object
 * through the class's no-argument constructor and copies the parsed time into it.
 */
package com.galrinia.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Generic date deserializer.  Can deserialize objects that extend
 * java.util.Date, but require a SimpleDateFormat and the
 * appropriate java.util.Date subclass type in order to function.
 */
public class DateDeserializer<T extends Date> implements JsonDeserializer<T>
{
    private static final String TAG = DateDeserializer.class.getSimpleName();
    
    private final SimpleDateFormat mSimpleDateFormat;
    private final Class<T> mClazz;
	
    public DateDeserializer(SimpleDateFormat simpleDateFormat, 
            Class<T> clazz)
    {
        mSimpleDateFormat = simpleDateFormat;
        mClazz = clazz;
    }
    
    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) 
    		throws JsonParseException 
    {
        String jsonString = json.getAsString();
        try 
        {
            T t = mClazz.newInstance();
            // DateFormat.parse reads from the start of the string and ignores trailing text.
            // setTime copies the milliseconds, so the result keeps the requested subclass type.
            t.setTime(mSimpleDateFormat.parse(jsonString).getTime());
            return t;
            
        } catch (InstantiationException e) {
            // Construction and parse failures are all rethrown as JsonParseException with the
            // cause attached.
            throw new JsonParseException(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new JsonParseException(e.getMessage(), e);
        } catch (ParseException e) {
            throw new JsonParseException(e.getMessage(), e);
        }
    }
}
