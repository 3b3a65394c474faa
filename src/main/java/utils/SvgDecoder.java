/*
 * Glide decoder that parses an InputStream into an AndroidSVG document and wraps it in a
 * SimpleResource for the next stage of the pipeline. A parse failure is reported through the
 * Events "onCreateNewException" hook and then rethrown as an IOException, which Glide treats as a
 * failed load.
 */
package utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.belmeto.sdk.experimental.Events;

import exception.HandleUnCoughtException;

import java.io.IOException;
import java.io.InputStream;

import models.ReportException;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    
    public SvgDecoder() {}
    
    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException
    {
        // Accepts every stream, so a non-SVG input fails in decode rather than being skipped here.
        return true;
    }
    
    @Override
    @Nullable
    public Resource<SVG> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);
            return new SimpleResource<>(svg);
        } catch (SVGParseException ex) {

            ReportException reportException = new ReportException(ex);
            // The report is sent before the throw below, because the throw ends the method. The
            // original parse exception is kept as the IOException's cause.
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));

            throw new IOException("Cannot load SVG from stream", ex);
        }
    }
}
