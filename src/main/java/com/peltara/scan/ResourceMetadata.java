package com.peltara.scan;

import com.peltara.TypeMismatchException;
import com.peltara.file.MediaTypeValues;

import java.util.HashMap;

public class ResourceMetadata
{
  /* For file system resources and children of container resources, this string the path of the resource
   * relative to the resource tree root e.g. the file system resource root or container root.
   */
  public static final String RESOURCE_ROOT_RELATIVE_PATH = "com.peltara.scan.ResourceMetadata.rootRelativePath";

  /* For children of container resources, this string contains the path string used to locate the resource
   * from the container root e.g "root.ear/root.jar!/root.class" may resolve to
   * file://full/path/to/root.ear!/UNPACKED/root.jar!/root.class.
   */
  public static final String RESOURCE_CONTAINER_FULL_PATH = "com.peltara.scan.ResourceMetadata.containerFullPath";

  /* For file system and container resources, this string contains the base name of the resource. For container
   * resources, it is the name of the container.
   */
  public static final String RESOURCE_NAME = "com.peltara.scan.ResourceMetadata.name";

  /* The size of the resource, in bytes.
   */
  public static final String RESOURCE_SIZE = "com.peltara.scan.ResourceMetadata.size";

  /* The calculated entropy of the resource
   */
  public static final String RESOURCE_ENTROPY = "com.peltara.scan.ResourceMetadata.entropy";

  /* The calculated hash of the resource content
   */
  public static final String RESOURCE_HASH = "com.peltara.scan.ResourceMetadata.sha1";

  /* The calculated MD5 hash of the resource content
   */
  public static final String RESOURCE_HASH_MD5 = "com.peltara.scan.ResourceMetadata.md5";

  /* The calculated SHA1 hash of the resource content
   */
  public static final String RESOURCE_HASH_SHA1 = "com.peltara.scan.ResourceMetadata.sha1";

  /* The calculated SHA256 hash of the resource content
   */
  public static final String RESOURCE_HASH_SHA256 = "com.peltara.scan.ResourceMetadata.sha256";

  /*
   * For file system resources, this string contains the last modification time
   * of the resource.
   */
  public static final String RESOURCE_LASTMOD_TIME = "com.peltara.scan.ResourceMetadata.lastModTime";

  public static final String RESOURCE_GLOB_MEDIA_TYPE = "com.peltara.file.TikaContentType.globMediaType";

  public static final String RESOURCE_CONTENT_MEDIA_TYPE = "com.peltara.file.TikaContentType.contentMediaType";

  /**
   * The trailing '?' is part of the key string; look it up only through this constant.
   */
  public static final String RESOURCE_MEDIA_TYPES_MATCH = "com.peltara.file.TikaContentType.mediaTypesMatch?";

  public static final String RESOURCE_CONTAINER_METADATA_TREE = "com.peltara.scan.ContainerFile.containedMetadata";

  /**
   * Keys and values are untyped. The typed getters check the value type on read, not on put.
   */
  public final HashMap<Object, Object> properties = new HashMap<Object, Object>();

  public ResourceMetadata()
  {
    // New instances start with both media types set to UNKNOWN.
    properties.put(RESOURCE_GLOB_MEDIA_TYPE, MediaTypeValues.UNKNOWN);
    properties.put(RESOURCE_CONTENT_MEDIA_TYPE, MediaTypeValues.UNKNOWN);
  }

  public ResourceMetadata(ResourceMetadata properties2)
  {
    // Copies the source's entries as they are, sharing the value objects; the UNKNOWN defaults are
    // not added here.
    properties.putAll(properties2.properties);
  }

  public Object get(Object name)
  {
    return properties.get(name);
  }

  public Object get(Object name,
                    Object defaultValue)
  {
    Object answer = defaultValue;
    // containsKey is used, so a key explicitly mapped to null returns null, not defaultValue.
    if (properties.containsKey(name))
    {
      answer = properties.get(name);
    }
    return answer;
  }

  public boolean getBoolean(Object name)
  {
    boolean answer;
    Object value = properties.get(name);
    // Absent or null gives false. Any value that is not a Boolean, such as the String "true",
    // throws.
    if (value == null)
    {
      answer = false;
    }
    else if (value instanceof Boolean)
    {
      answer = ((Boolean) value).booleanValue();
    }
    else
    {
      throw new TypeMismatchException(value.getClass(), boolean.class);
    }
    return answer;
  }

  /**
   * Get byte value by property name; returns 0 if property is absent or null; throws TypeMismatchException if property
   * present but not a byte.
   *
   * @param name Object the property name
   *
   * @return byte
   */
  public byte getByte(Object name)
  {
    byte answer;
    Object value = properties.get(name);
    if (value == null)
    {
      answer = 0;
    }
    else if (value instanceof Byte)
    {
      answer = ((Byte) value).byteValue();
    }
    else
    {
      throw new TypeMismatchException(value.getClass(), byte.class);
    }
    return answer;
  }

  public byte[] getByteArray(Object name)
  {
    byte[] answer = null;
    Object value = properties.get(name);
    // Unlike the other getters, this never throws: an absent value or one of another type gives
    // null.
    if (value instanceof byte[])
    {
      answer = (byte[]) value;
    }
    return answer;
  }

  /**
   * Get char value by property name; returns 0 if property is absent or null; throws TypeMismatchException if property
   * present but not a char.
   *
   * @param name Object the property name
   *
   * @return char
   */
  public char getChar(Object name)
  {
    char answer;
    Object value = properties.get(name);
    if (value == null)
    {
      answer = Character.MIN_VALUE;
    }
    else if (value instanceof Character)
    {
      answer = ((Character) value).charValue();
    }
    else
    {
      throw new TypeMismatchException(value.getClass(), char.class);
    }
    return answer;
  }

  /**
   * Get double value by property name; returns 0 if property is absent or null; throws TypeMismatchException if
   * property present but not a double.
   *
   * @param name Object the property name
   *
   * @return double
   */
  public double getDouble(Object name)
  {
    double answer;
    Object value = properties.get(name);
    if (value == null)
    {
      answer = 0;
    }
    else if (value instanceof Number && org.apache.commons.lang3.ClassUtils.isAssignable(value.getClass(), double.class))
    {
      answer = ((Number) value).doubleValue();
    }
    else
    {
      throw new TypeMismatchException(value.getClass(), double.class);
    }
    return answer;
  }

  /**
   * Get float value by property name; returns 0 if property is absent or null; throws TypeMismatchException if
   * property present but not a float.
   *
   * @param name Object the property name
   *
   * @return float
   */
  public float getFloat(Object name)
  {
    float answer;
    Object value = properties.get(name);
    if (value == null)
    {
      answer = 0;
    }
    else if (value instanceof Number && org.apache.commons.lang3.ClassUtils.isAssignable(value.getClass(), float.class))
    {
      answer = ((Number) value).floatValue();
    }
    else
    {
      throw new TypeMismatchException(value.getClass(), float.class);
    }
    return answer;
  }

  /**
   * Get int value by property name; returns 0 if property is absent or null; throws TypeMismatchException if property
   * present but not a int.
   *
   * @param name Object the property name
   *
   * @return int
   */
  public int getInt(Object name)
  {
    int answer;
    Object value = properties.get(name);
    if (value == null)
    {
      answer = 0;
    }
    else if (value instanceof Number && org.apache.commons.lang3.ClassUtils.isAssignable(value.getClass(), int.class))
    {
      answer = ((Number) value).intValue();
    }
    else
    {
      throw new TypeMismatchException(value.getClass(), int.class);
    }
    return answer;
  }

  /**
   * Get long value by property name; returns 0 if property is absent or null; throws TypeMismatchException if property
   * present but not a long.
   *
   * @param name Object the property name
   *
   * @return long
   */
  public long getLong(Object name)
  {
    long answer;
    Object value = properties.get(name);
    if (value == null)
    {
      answer = 0;
    }
    else if (value instanceof Number && org.apache.commons.lang3.ClassUtils.isAssignable(value.getClass(), long.class))
    {
      answer = ((Number) value).longValue();
    }
    else
    {
      throw new TypeMismatchException(value.getClass(), long.class);
    }
    return answer;
  }

  public org.apache.tika.mime.MediaType getMediaType()
  {
    // containsKey is used, so an explicit null mapping returns null rather than UNKNOWN. A value
    // of another type throws ClassCastException.
    return properties.containsKey(RESOURCE_CONTENT_MEDIA_TYPE) ?
           (org.apache.tika.mime.MediaType) properties.get(RESOURCE_CONTENT_MEDIA_TYPE) : MediaTypeValues.UNKNOWN;
  }

  /**
   * Get short value by property name; returns 0 if property is absent or null; throws TypeMismatchException if
   * property present but not a short.
   *
   * @param name Object the property name
   *
   * @return short
   */
  public short getShort(Object name)
  {
    short answer;
    Object value = properties.get(name);
    if (value == null)
    {
      answer = 0;
    }
    else if (value instanceof Number && org.apache.commons.lang3.ClassUtils.isAssignable(value.getClass(), short.class))
    {
      answer = ((Number) value).shortValue();
    }
    else
    {
      throw new TypeMismatchException(value.getClass(), short.class);
    }
    return answer;
  }

  /**
   * Get String value by property name; null if absent. This method can be used for any object valued property, since
   * it uses toString() on the value.
   *
   * @param name Object the property name
   *
   * @return String the String property  value, or null if no such property is defined.
   */
  public String getString(Object name)
  {
    String answer = null;
    Object value = properties.get(name);
    if (value != null)
    {
      // Works for any value type through toString; a byte[] value yields the array's identity
      // string, not its contents.
      answer = value.toString();
    }
    return answer;
  }

  public void put(Object name,
                  Object value)
  {
    // A null value still leaves the key present, which changes what get(name, defaultValue) and
    // getMediaType return.
    properties.put(name, value);
  }

  public void setMediaType(org.apache.tika.mime.MediaType mediaType)
  {
    // Sets only the content media type; the glob media type is left unchanged.
    properties.put(RESOURCE_CONTENT_MEDIA_TYPE, mediaType);
  }

  @Override
  public String toString()
  {
    return new org.apache.commons.lang3.builder.ReflectionToStringBuilder(this).toString();
  }
}
