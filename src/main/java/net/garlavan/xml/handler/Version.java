package net.garlavan.xml.handler;

/**
Cette interface vous renseigne sur la version du package. Elle ne contient que la constante VERSION.
*/
public interface Version
{
	/**
	Cette variable constante correspond à la version du package. 
	*/
	String VERSION = "1.0.1";
}
