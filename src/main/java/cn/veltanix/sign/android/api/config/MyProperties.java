/*
 * Reverses the ISO 8859-1 reading that Properties.load applies: each value found is turned back
 * into raw bytes and decoded as GB2312, while missing keys still return null.
 */
package cn.veltanix.sign.android.api.config;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class MyProperties extends Properties
{

	private static final long serialVersionUID = 1L;

	public MyProperties(){}

	@Override
	public String getProperty( String key )
	{ 
		String val = super.getProperty( key );

		if ( val == null ) return null;

		try
		{
			val = new String( val.getBytes( "ISO8859-1" ), "gb2312" );
		} catch ( UnsupportedEncodingException e )
		{
			e.printStackTrace();
		}
		return val;
	}
}
