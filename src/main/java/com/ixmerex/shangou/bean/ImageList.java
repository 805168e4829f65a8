/*
 * Fetches JSON from remote endpoints and turns each response into bean objects kept in static
 * linked lists that the adapters read. Every fetch goes through GetDataFromUrl, which returns an
 * empty string on any failure. Each parser then reads the array under "list" or "data", copies
 * only the keys present into a new bean, appends it and returns the array length. Nothing here
 * clears a list, so callers must clear it before refetching or items repeat. All of it blocks on
 * the network, so it must run off Android's UI thread.
 */
package com.ixmerex.shangou.bean;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageList {

	/**
	 * These lists are shared and unsynchronized. When a fetch appends on a worker thread while an
	 * adapter reads on the UI thread, the caller must order the two, for example by notifying the
	 * adapter only after the fetch returns.
	 */
	public final static LinkedList<ShowTextBean> Array_ShowText_Info = new LinkedList<ShowTextBean>();
	public final static LinkedList<ExchangeBean> Array_Duibi_Info = new LinkedList<ExchangeBean>();
	public final static LinkedList<MiaoShaBean> Array_Chaozhi_Info = new LinkedList<MiaoShaBean>();
	public final static LinkedList<TejiaBean> Array_Tejia_Info = new LinkedList<TejiaBean>();
	public final static LinkedList<DuiBiAllBean> Array_Duibi_ALL_Info = new LinkedList<DuiBiAllBean>();
	public final static LinkedList<TuijianAllBean> Array_Tuijian_ALL_Info = new LinkedList<TuijianAllBean>();
	public final static LinkedList<DuibiShowTextBean> Array_Duibi_ShowText_Info = new LinkedList<DuibiShowTextBean>();
	public final static LinkedList<GuangItemInfoBean> Array_GuangItem_Info = new LinkedList<GuangItemInfoBean>();
	public final static LinkedList<YugaoBean> Array_Yugao_Info = new LinkedList<YugaoBean>();
	
	/**
	 * Reads the whole response body before decoding it as UTF-8, so multi-byte characters are
	 * never split. Any failure, including a bad URL or an interrupted read, is printed and yields
	 * an empty string, never null.
	 */
	public static String GetDataFromUrl(String mUrl){
		String  datestr = "";
		try {
			
			URL url = new URL(mUrl);
			URLConnection uc =url.openConnection();
			InputStream is = uc.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			// The buffer starts at 100 bytes and grows as bytes are appended one at a time from
			// the buffered stream.
			ByteArrayBuffer baf = new ByteArrayBuffer(100);
			int current = 0;
			while ((current=bis.read()) != -1) {
			baf.append((byte) current);
			}
			bis.close();
			datestr = new String(baf.toByteArray(),"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datestr;
	}
	
	
	/**
	 * Sends a GET and returns the body only for status 200. Any other status, or a protocol or I/O
	 * error, returns null, unlike the empty string from GetDataFromUrl.
	 */
	public static String post(String url) {
        String result = null;
        // 创建请求
        HttpGet httpGet = new HttpGet(url);
        // 创建httpClient对象
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // 执行请求，获取服务器发还的相应对象
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // 检查响应状态是否正常，4xx的时候为客户端异常，5xx的时候为服务器异常,200的时候为成功
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // 获得响应的消息对象
                HttpEntity entity = httpResponse.getEntity();
                // 获得响应的消息内容
                result = EntityUtils.toString(entity, "utf-8");
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Shutting down the connection manager releases this call's connections; each call builds
        // its own client, so none is reused.
        httpClient.getConnectionManager().shutdown();
        return result;
    }
	
	/**
	 * Returns the raw response text, or an empty string on failure. str is appended to the query
	 * unencoded, so it must already be URL-safe.
	 */
	public static String GetShowTitleText(String str){
		
		return GetDataFromUrl("http://cloud.vendor.example/items/mainkey.php?number=3&id="+str);
		
	}
	
	/**
	 * Appends one MiaoShaBean per element of the "list" array to the caller's list and returns the
	 * array length. An empty response returns 0 and adds nothing.
	 */
	public static int GetMiaoshaFromData(int url_index, LinkedList<MiaoShaBean> list){
		
		int length = 0;
		// url_index is sent as the cid query value, and the call blocks until the whole body is
		// read.
		String response = GetDataFromUrl("http://api.vendor.example/jkjby/view/list_api.php?cid="+url_index);
		// GetDataFromUrl signals every failure with an empty string, so this is the only
		// network-error check.
		if(!response.equals("")){
			try {
				JSONObject json = new JSONObject(response);
				// getString throws if the key is missing, so a response without "list" is caught
				// below and adds nothing.
				String data = json.getString("list");
				// getString hands the array back as text, which is parsed again here into a
				// JSONArray.
				JSONArray jsonarray = new JSONArray(data);
				// length is set before the loop. If an element fails to parse partway, the items
				// before it stay in the list while the returned count is still the full array
				// length.
				length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					MiaoShaBean goods = new MiaoShaBean();
					JSONObject object = jsonarray.getJSONObject(i);
					// Each key is copied only when present. A missing key skips its setter and
					// leaves that bean field at whatever the bean starts with, and optString turns
					// numbers into their text form.
					if(object.has("num_iid")){
						goods.setNum_iid(object.optString("num_iid"));
					}
					if(object.has("title")){
						goods.setTitle(object.optString("title"));
					}
					if(object.has("pic_url")){
						goods.setPic_url(object.optString("pic_url"));
					}
					if(object.has("now_price")){
						goods.setNow_price(object.optString("now_price"));
					}
					if(object.has("show_time")){
						goods.setShow_time(object.optString("show_time"));
					}
					if(object.has("origin_price")){
						goods.setOrigin_price(object.optString("origin_price"));
					}
					if(object.has("discount")){
						goods.setDiscount(object.optString("discount"));
					}
					if(object.has("start_discount")){
						goods.setStart_discount(object.optString("start_discount"));
					}
					if(object.has("is_vip_price")){
						goods.setIs_vip_price(object.optString("is_vip_price"));
					}
					if(object.has("is_onsale")){
						goods.setIs_onsale(object.optString("is_onsale"));
					}
					if(object.has("total_love_number")){
						goods.setTotal_love_number(object.optString("total_love_number"));
					}
					list.add(goods);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return length;
	}
	
	/**
	 * Same parsing as GetMiaoshaFromData, producing TejiaBean items from a different endpoint with
	 * the same cid parameter.
	 */
	public static int GetTejiaFromData(int url_index, LinkedList<TejiaBean> list){
		
		int length = 0;
		
		String response = GetDataFromUrl("http://api.vendor.example/jkjby/view/tmzk19_9_api.php?cid="+url_index);
		if(!response.equals("")){
			try {
				JSONObject json = new JSONObject(response);
				String data = json.getString("list");
				JSONArray jsonarray = new JSONArray(data);
				length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					TejiaBean goods = new TejiaBean();
					JSONObject object = jsonarray.getJSONObject(i);
					if(object.has("num_iid")){
						goods.setNum_iid(object.optString("num_iid"));
					}
					if(object.has("title")){
						goods.setTitle(object.optString("title"));
					}
					if(object.has("pic_url")){
						goods.setPic_url(object.optString("pic_url"));
					}
					if(object.has("now_price")){
						goods.setNow_price(object.optString("now_price"));
					}
					if(object.has("show_time")){
						goods.setShow_time(object.optString("show_time"));
					}
					if(object.has("origin_price")){
						goods.setOrigin_price(object.optString("origin_price"));
					}
					if(object.has("discount")){
						goods.setDiscount(object.optString("discount"));
					}
					if(object.has("start_discount")){
						goods.setStart_discount(object.optString("start_discount"));
					}
					if(object.has("is_vip_price")){
						goods.setIs_vip_price(object.optString("is_vip_price"));
					}
					if(object.has("is_onsale")){
						goods.setIs_onsale(object.optString("is_onsale"));
					}
					if(object.has("total_love_number")){
						goods.setTotal_love_number(object.optString("total_love_number"));
					}
					list.add(goods);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return length;
	}

	/**
	 * Unlike the "list" parsers, this reads the "data" array and copies volume, comment, credit
	 * and is_mall instead of the time and sale fields. url_index is sent as the id query value.
	 */
	public static int GetDuBiALLInfo(String url_index, LinkedList<DuiBiAllBean> list){
		
		int length = 0;
		
		String response = GetDataFromUrl("http://cloud.vendor.example/items/dbck.php?type=1&id="+url_index);
		if(!response.equals("")){
			try {
				JSONObject json = new JSONObject(response);
				// A response whose array sits under "list" instead of "data" throws here, is
				// printed and returns 0.
				String data = json.getString("data");
				JSONArray jsonarray = new JSONArray(data);
				length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					DuiBiAllBean goods = new DuiBiAllBean();
					JSONObject object = jsonarray.getJSONObject(i);
					if(object.has("num_iid")){
						goods.setNum_iid(object.optString("num_iid"));
					}
					if(object.has("volume")){
						goods.setVolume(object.optString("volume"));
					}
					if(object.has("title")){
						goods.setTitle(object.optString("title"));
					}
					if(object.has("pic_url")){
						goods.setPic_url(object.optString("pic_url"));
					}
					if(object.has("now_price")){
						goods.setNow_price(object.optString("now_price"));
					}
					if(object.has("origin_price")){
						goods.setOrigin_price(object.optString("origin_price"));
					}
					if(object.has("discount")){
						goods.setDiscount(object.optString("discount"));
					}
					if(object.has("comment")){
						goods.setComment(object.optString("comment"));
					}
					if(object.has("credit")){
						goods.setCredit(object.optString("credit"));
					}
					if(object.has("is_mall")){
						goods.setIs_mall(object.optString("is_mall"));
					}
					
					list.add(goods);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return length;
	}
	
	/**
	 * Identical to GetDuBiALLInfo except that it asks for type 3 instead of type 1 and fills
	 * TuijianAllBean items, the list shown by TuijianAllAdp.
	 */
	public static int GetTuijianALLInfo(String url_index, LinkedList<TuijianAllBean> list){
		
		int length = 0;
		
		String response = GetDataFromUrl("http://cloud.vendor.example/items/dbck.php?type=3&id="+url_index);
		if(!response.equals("")){
			try {
				JSONObject json = new JSONObject(response);
				String data = json.getString("data");
				JSONArray jsonarray = new JSONArray(data);
				length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					TuijianAllBean goods = new TuijianAllBean();
					JSONObject object = jsonarray.getJSONObject(i);
					if(object.has("num_iid")){
						goods.setNum_iid(object.optString("num_iid"));
					}
					if(object.has("volume")){
						goods.setVolume(object.optString("volume"));
					}
					if(object.has("title")){
						goods.setTitle(object.optString("title"));
					}
					if(object.has("pic_url")){
						goods.setPic_url(object.optString("pic_url"));
					}
					if(object.has("now_price")){
						goods.setNow_price(object.optString("now_price"));
					}
					if(object.has("origin_price")){
						goods.setOrigin_price(object.optString("origin_price"));
					}
					if(object.has("discount")){
						goods.setDiscount(object.optString("discount"));
					}
					if(object.has("comment")){
						goods.setComment(object.optString("comment"));
					}
					if(object.has("credit")){
						goods.setCredit(object.optString("credit"));
					}
					if(object.has("is_mall")){
						goods.setIs_mall(object.optString("is_mall"));
					}
					list.add(goods);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return length;
	}
	
	/**
	 * Takes no list argument: results always go into the shared Array_Duibi_ShowText_Info, with
	 * url_index sent unencoded as the keyword value.
	 */
	public static int GetDuiBiShowTextInfo(String url_index){
		
		int length = 0;
		
		String response = GetDataFromUrl("http://api.vendor.example/jkjby/view/tmzk_api.php?keyword="+url_index);
		if(!response.equals("")){
			try {
				JSONObject json = new JSONObject(response);
				String data = json.getString("list");
				JSONArray jsonarray = new JSONArray(data);
				length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					DuibiShowTextBean goods = new DuibiShowTextBean();
					JSONObject object = jsonarray.getJSONObject(i);
					if(object.has("title")){
						goods.setTitle(object.optString("title"));
					}
					if(object.has("sold")){
						goods.setSold(object.optString("sold"));
					}
					if(object.has("pic_path")){
						goods.setPic_path(object.optString("pic_path"));
					}
					if(object.has("price")){
						goods.setPrice(object.optString("price"));
					}
					if(object.has("price_with_rate")){
						goods.setPrice_with_rate(object.optString("price_with_rate"));
					}
					if(object.has("discount")){
						goods.setDiscount(object.optString("discount"));
					}
					if(object.has("item_id")){
						goods.setItem_id(object.optString("item_id"));
					}
					Array_Duibi_ShowText_Info.add(goods);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return length;
	}
	
	/**
	 * Same endpoint and fields as GetDuiBiShowTextInfo but queried by cid, appending to the shared
	 * Array_GuangItem_Info.
	 */
	public static int GetGuangItemInfo(String url_index){
		
		int length = 0;
		
		String response = GetDataFromUrl("http://api.vendor.example/jkjby/view/tmzk_api.php?cid="+url_index);
		if(!response.equals("")){
			try {
				JSONObject json = new JSONObject(response);
				String data = json.getString("list");
				JSONArray jsonarray = new JSONArray(data);
				length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					GuangItemInfoBean goods = new GuangItemInfoBean();
					JSONObject object = jsonarray.getJSONObject(i);
					if(object.has("title")){
						goods.setTitle(object.optString("title"));
					}
					if(object.has("sold")){
						goods.setSold(object.optString("sold"));
					}
					if(object.has("pic_path")){
						goods.setPic_path(object.optString("pic_path"));
					}
					if(object.has("price")){
						goods.setPrice(object.optString("price"));
					}
					if(object.has("price_with_rate")){
						goods.setPrice_with_rate(object.optString("price_with_rate"));
					}
					if(object.has("discount")){
						goods.setDiscount(object.optString("discount"));
					}
					if(object.has("item_id")){
						goods.setItem_id(object.optString("item_id"));
					}
					Array_GuangItem_Info.add(goods);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return length;
	}
	
	/**
	 * Fetches from a fixed endpoint with no parameters and appends to the shared Array_Yugao_Info
	 * that YuGaoAdp displays.
	 */
	public static int GetYuGaoInfo(){
		
		int length = 0;
		
		String response = GetDataFromUrl("http://api.vendor.example/jkjby/view/tomorrow_api.php?");
		if(!response.equals("")){
			try {
				JSONObject json = new JSONObject(response);
				String data = json.getString("list");
				JSONArray jsonarray = new JSONArray(data);
				length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					YugaoBean goods = new YugaoBean();
					JSONObject object = jsonarray.getJSONObject(i);
					if(object.has("num_iid")){
						goods.setNum_iid(object.optString("num_iid"));
					}
					if(object.has("title")){
						goods.setTitle(object.optString("title"));
					}
					if(object.has("pic_url")){
						goods.setPic_url(object.optString("pic_url"));
					}
					if(object.has("now_price")){
						goods.setNow_price(object.optString("now_price"));
					}
					if(object.has("origin_price")){
						goods.setOrigin_price(object.optString("origin_price"));
					}
					if(object.has("discount")){
						goods.setDiscount(object.optString("discount"));
					}
					if(object.has("start_discount")){
						goods.setStart_discount(object.optString("start_discount"));
					}
					if(object.has("is_vip_price")){
						goods.setIs_vip_price(object.optString("is_vip_price"));
					}
					if(object.has("is_onsale")){
						goods.setIs_onsale(object.optString("is_onsale"));
					}
					// Every loaded item starts at flag 0, which YuGaoAdp shows with the off icon.
					goods.setFlag(0);
					
					Array_Yugao_Info.add(goods);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return length;
	}
	
}
