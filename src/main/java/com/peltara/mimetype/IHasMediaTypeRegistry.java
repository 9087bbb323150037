package com.peltara.mimetype;

import org.apache.tika.mime.MediaTypeRegistry;

/** Gives the registry of media types (and their aliases) that its detection knows. */
public interface IHasMediaTypeRegistry {
    MediaTypeRegistry getMediaTypeRegistry();
}
