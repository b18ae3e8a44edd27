// Stand-in for the platform: base of persistent VOs. Attributes are the bean properties of the
// subclass (public getXxx()/isXxx() + setXxx(T), names matched case-insensitively); values set by
// name are converted to the setter's type; unknown names are kept in an extra map.
package nc.vo.pub;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

public abstract class SuperVO extends CircularlyAccessibleValueObject {

	/** Per class: lower-case property name -> {getter, setter}. */
	private static final Map<Class<?>, Map<String, Method[]>> PROPS = new ConcurrentHashMap<Class<?>, Map<String, Method[]>>();

	private HashMap<String, Object> extra;

	public String getTableName() {
		return null;
	}

	public String getPKFieldName() {
		return null;
	}

	public String getParentPKFieldName() {
		return null;
	}

	public String getPrimaryKey() {
		String f = getPKFieldName();
		Object v = f == null ? null : getAttributeValue(f);
		return v == null ? null : v.toString();
	}

	public void setPrimaryKey(String pk) {
		String f = getPKFieldName();
		if (f != null)
			setAttributeValue(f, pk);
	}

	public String[] getAttributeNames() {
		return props(getClass()).keySet().toArray(new String[0]);
	}

	public Object getAttributeValue(String name) {
		String key = name.toLowerCase();
		Method[] p = props(getClass()).get(key);
		if (p == null)
			return extra == null ? null : extra.get(key);
		try {
			return p[0].invoke(this);
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + name, e);
		}
	}

	public void setAttributeValue(String name, Object value) {
		String key = name.toLowerCase();
		Method[] p = props(getClass()).get(key);
		if (p == null) {
			if (extra == null)
				extra = new HashMap<String, Object>();
			extra.put(key, value);
			return;
		}
		Class<?> t = p[1].getParameterTypes()[0];
		Object v = convert(value, t);
		if (v == null && t.isPrimitive())
			return;
		try {
			p[1].invoke(this, v);
		} catch (Exception e) {
			throw new IllegalStateException("cannot set " + name + " to " + value, e);
		}
	}

	public Object clone() {
		SuperVO c = (SuperVO) super.clone();
		if (extra != null)
			c.extra = new HashMap<String, Object>(extra);
		return c;
	}

	/** Converts a DB or caller value to type t (the setter's type). */
	public static Object convert(Object v, Class<?> t) {
		if (v == null || t.isInstance(v))
			return v;
		if (t == String.class)
			return v.toString();
		String s = v.toString().trim();
		if (s.length() == 0)
			return null;
		if (t == UFDouble.class)
			return new UFDouble(s);
		if (t == UFBoolean.class)
			return v instanceof Boolean ? new UFBoolean((Boolean) v) : new UFBoolean(s);
		if (t == UFDate.class)
			return new UFDate(s);
		if (t == UFDateTime.class)
			return new UFDateTime(s);
		if (t == Boolean.class || t == boolean.class)
			return Boolean.valueOf(new UFBoolean(s).booleanValue());
		BigDecimal d = new BigDecimal(s);
		if (t == Integer.class || t == int.class)
			return d.intValue();
		if (t == Long.class || t == long.class)
			return d.longValue();
		if (t == Double.class || t == double.class)
			return d.doubleValue();
		if (t == BigDecimal.class)
			return d;
		return v;
	}

	private static Map<String, Method[]> props(Class<?> c) {
		Map<String, Method[]> m = PROPS.get(c);
		if (m != null)
			return m;
		Map<String, Method> getters = new HashMap<String, Method>();
		Map<String, Method> setters = new HashMap<String, Method>();
		for (Method x : c.getMethods()) {
			if (Modifier.isStatic(x.getModifiers()) || x.isBridge() || !SuperVO.class.isAssignableFrom(x.getDeclaringClass())
					|| x.getDeclaringClass() == SuperVO.class)
				continue;
			String n = x.getName();
			int np = x.getParameterTypes().length;
			if (np == 0 && x.getReturnType() != void.class && n.startsWith("get") && n.length() > 3)
				getters.put(n.substring(3).toLowerCase(), x);
			else if (np == 0 && n.startsWith("is") && n.length() > 2 && !getters.containsKey(n.substring(2).toLowerCase())
					&& (x.getReturnType() == boolean.class || x.getReturnType() == Boolean.class || x.getReturnType() == UFBoolean.class))
				getters.put(n.substring(2).toLowerCase(), x);
			else if (np == 1 && n.startsWith("set") && n.length() > 3) {
				String k = n.substring(3).toLowerCase();
				if (!setters.containsKey(k))
					setters.put(k, x);
			}
		}
		m = new TreeMap<String, Method[]>();
		for (Map.Entry<String, Method> g : getters.entrySet()) {
			Method s = setters.get(g.getKey());
			if (s == null || g.getKey().equals("primarykey"))
				continue;
			for (Method x : c.getMethods())
				if (x.getName().equalsIgnoreCase("set" + g.getKey()) && x.getParameterTypes().length == 1
						&& x.getParameterTypes()[0] == g.getValue().getReturnType())
					s = x;
			m.put(g.getKey(), new Method[] { g.getValue(), s });
		}
		PROPS.put(c, m);
		return m;
	}
}
