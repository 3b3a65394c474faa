package com.seltatra.paymentgateway.client;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.seltatra.paymentgateway.utils.Constant;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.Deque;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the OK$ wallet: JSON for the app server, XML for the web service.
 */
public class RetroClient {

    public static Retrofit getClientApp(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit getXMLHttpClient() {
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.get(Constant.BASE_URL).resolve("/"))
                .addConverterFactory(new XmlConverterFactory())
                .build();
    }

    /**
     * Reads an XML reply into the requested type: the root's child elements become the object's
     * fields (matched by name or @SerializedName), nested elements nested objects, leaves strings.
     */
    private static class XmlConverterFactory extends Converter.Factory {

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    try {
                        return new Gson().fromJson(toJson(body.string()), type);
                    } catch (IOException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new IOException(e);
                    } finally {
                        body.close();
                    }
                }
            };
        }

        private static JsonObject toJson(String xml) throws Exception {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            Deque<JsonObject> objects = new ArrayDeque<>();
            Deque<String> names = new ArrayDeque<>();
            JsonObject root = null;
            StringBuilder text = new StringBuilder();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    JsonObject element = new JsonObject();
                    if (root == null) {
                        root = element;
                    }
                    objects.push(element);
                    names.push(parser.getName());
                    text.setLength(0);
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    JsonObject element = objects.pop();
                    String name = names.pop();
                    JsonObject parent = objects.peek();
                    if (parent != null) {
                        if (element.size() == 0) {
                            parent.add(name, new JsonPrimitive(text.toString().trim()));
                        } else {
                            parent.add(name, element);
                        }
                    }
                    text.setLength(0);
                }
            }
            return root;
        }
    }
}
