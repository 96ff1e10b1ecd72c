/*
 * Describes one HTTP request and turns its params map into a list of body parts. buildBody, run
 * from getContentLength, fills body only for POST and picks a form, JSON, raw-bytes or multipart
 * encoder by bodyType; each part is a byte array or a Uri whose size is looked up through
 * StorageUtils. getContentLength adds up the parts and caches the total in contentLength. The
 * empty progress and message hooks do nothing here and can be overridden by subclasses.
 */
package unnamed;

import android.net.Uri;

import com.google.gson.Gson;
import com.dorvavo.framework.Application;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpRequest<TPARSED> extends OwnedSlot {

	public HttpMethod method = HttpMethod.Get;
	public ApiResult<TPARSED> responseHandler;
	
	public HashMap<String, Object> params;
	public ArrayList<Object> body;
	public int contentLength;
	/**
	 * When true, form values (not names) are URL-encoded as UTF-8.
	 */
	public boolean urlEncode = true;
	
	/**
	 * Separates multipart parts: each part begins with two dashes plus this string, and the body
	 * ends with the same text plus two more dashes.
	 */
	public String boundary = "-------------------37531613912423";
	
	public RequestBodyType bodyType;
	public TPARSED parsed;
	public ContentType responseType;
	
	/**
	 * Produces --boundary, a Content-Disposition line naming key, a blank line, the value and
	 * CRLF; e.g. the value "a b" becomes "a+b" when urlEncode is set.
	 */
	public byte[] buildFormPart(String key,String value) throws UnsupportedEncodingException
	{
		StringBuilder bodyData = new StringBuilder();
		bodyData.append(StringUtils.newBuilder("--").append(boundary).toString());
		bodyData.append("\r\n");
		bodyData.append("Content-Disposition: form-data; name=\"" + key + "\"");
		bodyData.append("\r\n");
		bodyData.append("\r\n");
		if (urlEncode)
			bodyData.append(URLEncoder.encode(value, "utf-8"));
		else
		    bodyData.append(value);
		bodyData.append("\r\n");
	
		byte[] bytes = bodyData.toString().getBytes("utf-8");
		return bytes;
	}
	
	public int getContentLength() {	
		// Zero means not yet computed, so the body is rebuilt and measured; a body that measures
		// zero is rebuilt on every call.
		if (contentLength == 0)
		{
			buildBody();
			if(body != null)
			{
				for(int i = 0; i < body.size(); i ++)
				{
					Object o = body.get(i);
					if(o != null)
					{
						// Parts of other types, such as Strings, add nothing to the length.
						if(o instanceof byte[])
							contentLength += (((byte[])o).length);
						else if(o instanceof ImageInfo)
							contentLength += StorageUtils.getUriSize(Application.instance, ((ImageInfo)o).uri);
						else if(o instanceof Uri)
							contentLength += StorageUtils.getUriSize(Application.instance, (Uri)o);
					}
				}
			}
		}

		return contentLength;
	}

	public void onProgress(long current, long total)
	{
		
	}
	
	public void onUploadProgress(long current, long total)
	{
		
	}
	
	public void onMessage(String text) {
		
	}
	
	public void onBytes(byte[] buffer) {
		
	}	
	
	public void buildBody()
	{
		try {
			// For other methods body keeps its previous value, which is null unless assigned
			// elsewhere, giving a length of 0.
			if(method == HttpMethod.Post)
			{
				body = new ArrayList<Object>();
				if (this.bodyType == RequestBodyType.MULTIPART)
				  buildMultipartBody();
				else if (this.bodyType == RequestBodyType.JSON)
				{
					// An absent map is sent as an empty JSON object, {}.
					if (this.params == null)
						this.params = new HashMap<String, Object>();
					Gson g = new Gson();
					// getBytes without a charset uses the platform default.
					body.add(g.toJson(this.params).getBytes());
				}
				else if (this.bodyType == RequestBodyType.BYTES)
					buildBytesBody();
				else
					buildFormBody();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Appends non-empty byte arrays and Uris in map iteration order; values of other types are
	 * skipped without error.
	 */
	public void buildBytesBody() throws IOException {
		if (params != null && params.size() > 0)
		{
			for(Map.Entry<String, Object> entry : params.entrySet()) {
				if (entry.getValue() == null)
					continue;
				Object item = entry.getValue();
				byte[] bytes = null;
				if (item instanceof byte[])
				{
					bytes = (byte[])item;
					if (bytes != null && bytes.length > 0)
						body.add(bytes);
				}
				else if (item instanceof Uri)
				{
					body.add(item);
				}
			}
		}
	}
	
	public void buildFormBody() throws IOException {
		if (params != null && params.size() > 0)
		{
			StringBuffer sb = new StringBuffer();
			Iterator<Map.Entry<String, Object>> iter = params.entrySet().iterator();
			ArrayList<String> arrNames = new ArrayList<String>();
			while(iter.hasNext()) {
				Map.Entry<String, Object> entry = (Map.Entry<String, Object>)iter.next();
				String name = entry.getKey() == null ? "" : entry.getKey().toString();
				arrNames.clear();
				// A null value still yields the pair name=; lists and String arrays repeat the
				// name once per element, e.g. tags=[x,y] gives tags=x&tags=y.
				if (entry.getValue() == null) 
					arrNames.add("");
				else if (entry.getValue() instanceof ArrayList) {
					for (int i = 0; i < ((ArrayList<String>)entry.getValue()).size(); i ++)
					  arrNames.add(((ArrayList<String>)entry.getValue()).get(i));
				}
				else if (entry.getValue() instanceof String[]) {
					for (int i = 0; i < ((String[])entry.getValue()).length; i ++)
					  arrNames.add(((String[])entry.getValue())[i]);						
				}
				else
					arrNames.add(entry.getValue().toString());
					
					
				for(int i = 0; i < arrNames.size(); i ++) {
					String value = arrNames.get(i);
					sb.append(name);
					sb.append("=");
					
					if (urlEncode)
						value = URLEncoder.encode(value, "utf-8");
					sb.append(value);

					sb.append("&");						
				}
			}
			
			// Drops the trailing & left by the loop.
			if (sb.toString().length() > 0 )
			{
				sb.setLength(sb.length() - 1);
				String word = sb.toString();		
				// Each char is narrowed to its low byte, which keeps the text intact only for
				// chars up to 0xFF; URL-encoded values are ASCII.
				byte[] bytes = new byte[word.length()];
				for(int i = 0; i < word.length(); i ++)
					bytes[i] = (byte)word.charAt(i);
				body.add(bytes);	
			}
		}
	
	}
	
	/**
	 * Builds the header only; the caller adds the file bytes and the closing CRLF after it.
	 */
	public byte[] buildFilePartHeader(String name, String filename, String contentType) throws IOException {
		  StringBuilder bodyData = new StringBuilder();
		  bodyData.append(StringUtils.newBuilder("--").append(boundary).toString());
		  bodyData.append("\r\n");
		  bodyData.append("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + filename + "\"");
		  bodyData.append("\r\n");
		  bodyData.append("Content-Type: " + contentType);
		  bodyData.append("\r\n");
		  bodyData.append("\r\n");
		  byte[] bytes = bodyData.toString().getBytes("utf-8");
		  return bytes;
	}
	
	public void buildMultipartBody() throws IOException {
	  if (params != null && params.size() > 0)
	  {
		// HashMap iteration order decides the order of the parts.
		for(Map.Entry<String, Object> entry : params.entrySet()){
			if (entry.getValue() == null)
				body.add(buildFormPart(entry.getKey() != null ? entry.getKey().toString() : "", ""));
			else {
				String name = entry.getKey() != null ? entry.getKey().toString() : "";
				Object item = entry.getValue();
				
				if (item instanceof byte[]) {
					byte[] data = (byte[])item;
					String mimeType = "image/jpeg";
					String filename;
					// a key with an extension is used as file name, the part before the dot as field name
					if (name.indexOf(".") >= 0) {
						// lastIndexOf keeps inner dots: the key a.b.png gives the field a.b, the
						// filename a.b.png and the type MimeUtil returns, while a key with no dot,
						// e.g. avatar, gives avatar.jpg sent as image/jpeg.
						String baseName = name.substring(0, name.lastIndexOf("."));
						mimeType = MimeUtil.getMimeType(name);
						filename = name;
						name = baseName;
					} else {
						filename = StringUtils.concat(name, ".jpg");
					}
					byte[] header = buildFilePartHeader(name, filename, mimeType);
					byte[] tail = "\r\n".getBytes("utf-8");
					byte[] bytes = new byte[header.length + data.length + tail.length];
					System.arraycopy(header, 0, bytes, 0, header.length);
					System.arraycopy(data, 0, bytes, header.length, data.length);
					System.arraycopy(tail, 0, bytes, header.length + data.length, tail.length);
					body.add(bytes);
				}
				else if (item instanceof ImageInfo) {
					  // The ImageInfo title becomes the filename and its caption the Content-Type;
					  // its Uri is added as a separate part.
					  byte[] bytes = buildFilePartHeader(name,
									           	              ((ImageInfo)item).title, 
									           	              ((ImageInfo)item).caption
									           	              );
					  body.add(bytes);
					  body.add(((ImageInfo)item).uri);
					  body.add("\r\n".getBytes("utf-8"));	
				} 
				else if (item instanceof Uri) {
					  String filename = name;
					  String mimeType = "image/jpeg";
					  // If the path is null, the key name and image/jpeg are kept; if only the
					  // MIME lookup fails, the last path segment stays as filename.
					  try {
						  String path = ((Uri)item).getPath();
						  filename = path.substring(path.lastIndexOf("/")+1);
						  mimeType = MimeUtil.getMimeType(filename);
					  }
					  catch(Exception e)
					  {
						  e.printStackTrace();
					  }
					  byte[] bytes = buildFilePartHeader(name, filename, mimeType);
					  body.add(bytes);	
					  body.add(item);
					  body.add("\r\n".getBytes("utf-8"));						
							}
				else if (item instanceof ArrayList)
				{
					for (int i = 0; i < ((ArrayList<String>)item).size(); i ++) {
						body.add(buildFormPart(name, ((ArrayList<String>)item).get(i)));
					}
				}
				else if (item instanceof String []) {
					for (int i = 0; i < ((String[])item).length; i ++) {
						body.add(buildFormPart(name, ((String[])item)[i]));
					}
				}
			    else {
			    	   body.add(buildFormPart(name, item.toString()));
			    }
			}
		}
		
		// The closing delimiter is added only when params is non-empty, so an empty map yields an
		// empty body.
		String endMark = StringUtils.newBuilder("--").append(boundary).toString() + "--";
		byte[] append = StringUtils.concat(endMark, "\r\n").getBytes("utf-8");
		body.add(append);
	  }
	}
	
	public void setParams(HashMap<String, Object> params) {
		this.params = params;
	}

	public void setBodyType(RequestBodyType bodyType) {
		this.bodyType = bodyType;
	}	
}
