/*
 * Parses one JSON response string, given at construction, into the app's response wrappers, and
 * turns every parse failure into a WebDataException carrying a numeric code. JsonSyntaxException
 * maps to 4, NullPointerException to 22, ClassCastException to 21 and anything else to 100.
 * ParserToHashMap fills the shared map field, and getWebData and GetObjectWebDataCommon read that
 * field, so both call it first. GetObjectWebDataCommon checks the runtime class of the "data"
 * entry and then parses the same string again with the typed method that fits that shape.
 */
package com.solvelix.Json;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.solvelix.bean.Arraycontent;
import com.solvelix.bean.ChatMessage;
import com.solvelix.bean.PartDataInfo;
import com.solvelix.bean.WebData;
import com.solvelix.bean.WebData_formal;
import com.solvelix.network.WebDataException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Json字符串解析类
 */
public class JsonParserToObject
{	
	/**
	 * Holds the result of the last ParserToHashMap call and is null until that call runs.
	 */
	private HashMap<String, Object> map = null;
	private String JsonToParser;
		
	public JsonParserToObject(String strJson)
	{
		this.JsonToParser = strJson;		
	}
	
	/**
	 * 将Json解析成hashmap，并返回
	 * @return 返回HashMap<String, Object>对象
	 * @throws WebDataException 
	 */
	public HashMap<String, Object> ParserToHashMap() throws WebDataException
	{		
		Gson gson = new Gson();			
		try
		{
			// With Object values, Gson builds nested objects as LinkedTreeMap, arrays as
			// ArrayList, strings as String and numbers as Double. Gson returns null for a null or
			// empty string, so map stays null and later lookups throw NullPointerException.
			map = gson.fromJson(JsonToParser, new TypeToken<HashMap<String, Object>>(){}.getType());						
		} catch (JsonSyntaxException e) 
		{						
			throw new WebDataException(4);
		}	
		return map;
	}
	
	/**
	 * 将Json解析成WebData返回
	 * @return 返回WebData对象
	 * @throws WebDataException 
	 */
	public WebData getWebData() throws WebDataException
	{
		WebData webData = new WebData();
		try
		{			
			this.ParserToHashMap();
			// A missing "status" or "msg" key makes toString throw NullPointerException, reported
			// as 22, while "data" is stored unconverted and may be null. A numeric status arrives
			// as a Double, so JSON 1 becomes "1.0".
			webData.setOpStatus(map.get("status").toString());
			webData.setData(map.get("data"));
			webData.setMessage(map.get("msg").toString());
			
			return webData;
		} 
		catch(NullPointerException e)
		{
			throw new WebDataException(22);
		}
		catch (ClassCastException e)
		{
			throw new WebDataException(21);
		}
		catch (WebDataException Ex)
		{			
			// Passes on the code from ParserToHashMap, which is 4 for bad syntax.
			throw new WebDataException(Ex.getOpCode());
		}
		catch (Exception e) 
		{
			throw new WebDataException(100);
		}
	}
	



	/**
	 * 将Json解析成WebData_formal<T>对象，并返回
	 * @return 返回WebData_formal<T>对象
	 * @throws WebDataException 
	 */
	public <T> WebData_formal<PartDataInfo<T>> GetObjectWebData() throws WebDataException
	{
		Gson gson = new GsonBuilder().create();
		// T is a type variable here, so the captured type cannot name the caller's class, and Gson
		// resolves it to Object, yielding maps and lists rather than instances of T.
		Type oType = new TypeToken<WebData_formal<PartDataInfo<T>>>(){}.getType();		
		WebData_formal<PartDataInfo<T>> oWebData = new WebData_formal<PartDataInfo<T>>();
		try
		{
			oWebData = gson.fromJson(JsonToParser, oType);
			return oWebData;
		}
		catch(NullPointerException e)
		{
			throw new WebDataException(22);
		}
		catch (JsonSyntaxException e) {			
			throw new WebDataException(4);
		}
		catch (Exception Ex) {
			// Writes the exception class and message to standard output before reporting code 100.
			System.out.println(Ex.getClass()+"---"+Ex.getMessage());
			throw new WebDataException(100);
		}		
	} 
	
	/**
	 * 解析订单信息列表
	 * @return 返回WebData_formal<LinkedList<Arraycontent>>对象
	 * @throws WebDataException 
	 */
	public WebData_formal<LinkedList<Arraycontent>> getListWebData_OrderInfo() throws WebDataException
	{
		Gson gson = new GsonBuilder().create();
		// Because the element type is concrete, Gson builds each list element as an Arraycontent.
		Type oType = new TypeToken<WebData_formal<LinkedList<Arraycontent>>>(){}.getType();
		WebData_formal<LinkedList<Arraycontent>> oWebData = new WebData_formal<LinkedList<Arraycontent>>();
		try
		{		
			oWebData = gson.fromJson(JsonToParser, oType);
			return oWebData;
		}
		catch(NullPointerException e)
		{
			throw new WebDataException(22);
		}
		catch (JsonSyntaxException e) {			
			throw new WebDataException(4);
		}
		catch (Exception Ex) {
			System.out.println(Ex.getClass()+"---"+Ex.getMessage());
			throw new WebDataException(100);
		}		
	}
	
	/**
	 * 将Json解析成WebData_formal<LinkedList<ChatMessage>>对象，并返回
	 * @return 返回WebData_formal<LinkedList<ChatMessage>>对象
	 * @throws WebDataException 
	 */
	public WebData_formal<LinkedList<ChatMessage>> getListWebData_ChatMessage() throws WebDataException
	{
		Gson gson = new GsonBuilder().create();
		Type oType = new TypeToken<WebData_formal<LinkedList<ChatMessage>>>(){}.getType();
		WebData_formal<LinkedList<ChatMessage>> oWebData = new WebData_formal<LinkedList<ChatMessage>>();
		try
		{		
			oWebData = gson.fromJson(JsonToParser, oType);
			return oWebData;
		}
		catch(NullPointerException e)
		{
			throw new WebDataException(22);
		}
		catch (JsonSyntaxException e) {			
			throw new WebDataException(4);
		}
		catch (Exception Ex) {
			System.out.println(Ex.getClass()+"---"+Ex.getMessage());
			throw new WebDataException(100);
		}		
	}

	
	/**
	 * 将Json解析成WebData_formal<String>对象，并返回
	 * @return 返回WebData_formal<String>对象
	 * @throws WebDataException 
	 */
	public WebData_formal<String> GetStringWebData() throws WebDataException
	{
		Gson gson = new GsonBuilder().create();
		// A "data" value that is an object or array rather than a string makes Gson throw
		// JsonSyntaxException, reported as 4.
		Type oType = new TypeToken<WebData_formal<String>>(){}.getType();
		WebData_formal<String> oWebData = new WebData_formal<String>();
		try
		{		
			oWebData = gson.fromJson(JsonToParser, oType);
			return oWebData;
		}
		catch(NullPointerException e)
		{
			throw new WebDataException(22);
		}
		catch (JsonSyntaxException e) {			
			throw new WebDataException(4);
		}
		catch (Exception Ex) {
			System.out.println(Ex.getClass()+"---"+Ex.getMessage());
			throw new WebDataException(100);
		}		
	}
	
	/**
	 * 根据不同情况的WebData_formal<PartDataInfo<T>>对象，并返回
	 * @return 返回WebData_formal<PartDataInfo<T>>对象
	 * @throws WebDataException 
	 */
	public <T> WebData_formal<PartDataInfo<T>> GetObjectWebDataCommon(int BeanType) throws WebDataException
	{
		// Stays empty, with no status or message, when no branch below replaces it, for example
		// when "data" is a number, a boolean, or an array with a BeanType other than 3.
		WebData_formal<PartDataInfo<T>> oWebData = new WebData_formal<PartDataInfo<T>>();
		
		try
		{
			// The first parse exists only to learn the shape of "data", and each branch then
			// parses the whole string again.
			this.ParserToHashMap();	
			Object oData = map.get("data");
			
			// A missing or null "data" value makes getClass throw here, reported as 22.
			Log.v("webData,getData", oData.getClass().getName());
			
			if(oData.getClass() == String.class)
			{
				WebData_formal<String> sWebData = this.GetStringWebData();			
				String sData = sWebData.getData();
				
				oWebData.setStatus(sWebData.getStatus());
				oWebData.setMsg(sWebData.getMsg());
				
				PartDataInfo<T> pDataInfo = new PartDataInfo<T>();
				// A string payload goes into the PartDataInfo through setSetData rather than as a
				// typed value.
				pDataInfo.setSetData(sData);
				oWebData.setData(pDataInfo);
			}
			
			else if(oData.getClass() == ArrayList.class)
			{
				// BeanType chooses the element class for array payloads, and only 3 is handled.
				switch(BeanType)
				{
				     // 订单信息列表
				     case 3:					    
					{
						WebData_formal<LinkedList<Arraycontent>> lWebData = this.getListWebData_OrderInfo();			
						LinkedList<Arraycontent> ListChatMessage = lWebData.getData();
						
						oWebData.setStatus(lWebData.getStatus());
						oWebData.setMsg(lWebData.getMsg());
						
						PartDataInfo<T> pDataInfo = new PartDataInfo<T>();					
						pDataInfo.setlists(ListChatMessage);
						oWebData.setData(pDataInfo);					
						break;
					}
				}
			}
			
			else if(oData.getClass() == LinkedTreeMap.class)
			{
				// For an object payload the whole result comes from GetObjectWebData, so its T
				// elements are generic maps.
				oWebData = this.GetObjectWebData();
			}			
			return oWebData;
		}				
		
		catch(NullPointerException e)
		{
			throw new WebDataException(22);
		}	
		catch (WebDataException Ex)
		{			
			// Passes on the codes already set by the inner parse methods.
			throw new WebDataException(Ex.getOpCode());
		}
		catch (Exception Ex) {
			System.out.println(Ex.getClass()+"---"+Ex.getMessage());
			throw new WebDataException(100);
		}		
	}
}
