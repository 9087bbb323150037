package app.session2;

import text.MessageBuilder;

import app.strings.NativeCore;

/**
 * Fully qualified cookie cache entry.
 * Defines the effective domain and path of the cached cookie,
 * as well as the actual value for transmittal.
 *
 */
public class Cookie extends Record2
{
    public String name;
    public String domain;
    public String value;
    public String cookiePath;


    /**
     * Constructs a cookie entry.
     *
     * @param _name is the name of the cookie
     * @param _domain is the domain of the cookie
     * @param _path is the absolute path of the cookie
     * @param _value is the cookie value
     */
    public Cookie(String _name, String _domain, 
        String _path, String _value)
    {
        super();
        name = _name;
        domain = _domain;
        cookiePath = _path;
        value = _value;
    }


    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }


    @Override
    public boolean equals(Object _o)
    {
        if (_o instanceof String)
        {
            String s = (String)_o;
            String infix = NativeCore.decode(1402676634);
            if (s.indexOf(infix) > 0)
            {
                return s.equals(cookiePath + infix + name);
            }
            return s.equals(name);
        }
        if (_o instanceof Cookie)
        {
            Cookie cookie = (Cookie)_o;
            return (domain.equals(cookie.domain)) &&
                   (name.equals(cookie.name));
        }
        return super.equals(_o);
    }


    @Override
    public int hashCode()
    {
        return 31 * domain.hashCode() + name.hashCode();
    }


    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        if (cookiePath.length() > 0)
        {
            MessageBuilder.appendTo(new StringBuilder(), cookiePath, NativeCore.decode(946158106), sb);
        }
        char quote = (value.indexOf(NativeCore.decode(1767491497)) > 0) ? '\'' : '"';
        return sb.append(name + NativeCore.decode(421131923) + quote + value + quote).toString();
    }


    public Cookie()
    {
        String initial = NativeCore.decode(22215800);
        name = initial;
        domain = initial;
        cookiePath = initial;
        value = initial;
    }
}
