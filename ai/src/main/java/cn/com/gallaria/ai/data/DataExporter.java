/*
 * Writes the graph from the injected factory to a file under dataPath, either as GraphSON or as
 * GraphML, through TinkerPop's graph io writer. Both fields are plain properties filled by the
 * setters, and both must be set before either export runs; each export asks the factory for the
 * graph again.
 */
package cn.com.gallaria.ai.data;

import cn.com.gallaria.ai.core.CisTitanFactory;

import com.thinkaurelius.titan.core.TitanGraph;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.log4j.Logger;
import org.apache.tinkerpop.gremlin.structure.io.IoCore;

public class DataExporter {

	/**
	 * Null until setCisTitanFactory runs, so an export called before that throws
	 * NullPointerException at getInstance.
	 */
	private CisTitanFactory cisTitanFactory;



	Logger logger = Logger.getLogger(DataExporter.class);
	private String dataPath;
	
	/**
	 * Writes the whole factory graph as GraphSON. dataPath is prepended as-is, so it needs a
	 * trailing separator. An IOException reaches the caller as an UncheckedIOException.
	 */
	public void exportJson(){
		TitanGraph graph = cisTitanFactory.getInstance();
		
		try {
			graph.io(IoCore.graphson()).writeGraph(dataPath+"tinkerpop-json.json");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		
	}
	/**
	 * Same steps as exportJson but in GraphML; with dataPath "/data/out" the file becomes
	 * "/data/outtinkerpop-xml.xml", so keep the trailing separator.
	 */
	public void exportXml(){
		TitanGraph graph = cisTitanFactory.getInstance();
	
		try {
			graph.io(IoCore.graphml()).writeGraph(dataPath+"tinkerpop-xml.xml");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	
	}
	public CisTitanFactory getCisTitanFactory() {
		return cisTitanFactory;
	}
	public void setCisTitanFactory(CisTitanFactory cisTitanFactory) {
		this.cisTitanFactory = cisTitanFactory;
	}
	public String getDataPath() {
		return dataPath;
	}
	public void setDataPath(String dataPath) {
		this.dataPath = dataPath;
	}


}
