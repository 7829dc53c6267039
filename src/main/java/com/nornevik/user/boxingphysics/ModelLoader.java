/*
 * Reads a Wavefront OBJ asset and expands its indexed triangles into flat per-corner arrays. The
 * first pass stores the v, vt and vn lines along with each face's indices. The second pass looks
 * up each 1-based index and writes 3 floats per corner for positions and 2 floats per corner for
 * texture coordinates. Normals are parsed but are not part of the returned VertexData.
 */
package com.nornevik.user.boxingphysics;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

public class ModelLoader {
	public static VertexData LoadModel(String fileName){
		//create vertexData object and return
		Log.i("myTag","starting to read file");
		String model = Util.readAsset(fileName);
		Log.i("myTag","finished reading file");
		ArrayList<Integer> vertexIndicies = new ArrayList<Integer>();
		ArrayList<Integer> uvIndicies = new ArrayList<Integer>();
		ArrayList<Integer> normalIndicies = new ArrayList<Integer>();
		ArrayList<Vector3f> vertexs = new ArrayList<Vector3f>();
		ArrayList<Vector3f> normals = new ArrayList<Vector3f>();
		ArrayList<Vector2f> uvs = new ArrayList<Vector2f>();
		BufferedReader reader = new BufferedReader(new StringReader(model));
		String line;
		while(true){
			try {
				// An IOException is printed and the loop keeps reading, so reading stops only when
				// readLine returns null.
				if(!((line = reader.readLine()) !=null))break;
				if(line.startsWith("v ")){
					String []currentLine = line.split(" ");
					
					Vector3f vertex = new Vector3f(
							Float.valueOf(currentLine[1]), 
							Float.valueOf(currentLine[2]),
							Float.valueOf(currentLine[3])
							);
					vertexs.add(vertex);
				}
				else if(line.startsWith("vt ")){
					String []currentLine = line.split(" ");
					Vector2f uv = new Vector2f(
							Float.valueOf(currentLine[1]), 
							Float.valueOf(currentLine[2])
							);
					uvs.add(uv);
				}
				else if(line.startsWith("vn ")){
					String []currentLine = line.split(" ");
					Vector3f normal = new Vector3f(
							Float.valueOf(currentLine[1]), 
							Float.valueOf(currentLine[2]),
							Float.valueOf(currentLine[3])
							);
					normals.add(normal);
				}
				else if(line.startsWith("f ")){
					String []currentLine = line.split(" ");
					// Only the first three corners of each "f" line are read, so faces must
					// already be triangles.
					String[] face1 = currentLine[1].split("/");
					String[] face2 = currentLine[2].split("/");
					String[] face3 = currentLine[3].split("/");
					vertexIndicies.add(Integer.valueOf(face1[0]));
					vertexIndicies.add(Integer.valueOf(face2[0]));
					vertexIndicies.add(Integer.valueOf(face3[0]));
					
					// Texture and normal indices are optional: "1", "1/2", "1//3" and "1/2/3"
					// are all corners.
					if (face1.length > 1 && !face1[1].isEmpty()) {
						uvIndicies.add(Integer.valueOf(face1[1]));
						uvIndicies.add(Integer.valueOf(face2[1]));
						uvIndicies.add(Integer.valueOf(face3[1]));
					}
					
					if (face1.length > 2) {
						normalIndicies.add(Integer.valueOf(face1[2]));
						normalIndicies.add(Integer.valueOf(face2[2]));
						normalIndicies.add(Integer.valueOf(face3[2]));
					}
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			} 
			
			
		}
		Log.i("myTag","finished scanning file");
		// One triangle with corners 2, 3 and 1 fills nine floats: vertex 2, then vertex 3, then
		// vertex 1. Shared vertices are copied into every corner that uses them.
		float[] finalvertexs = new float[vertexIndicies.size()*3];
		float[] finaluvs = new float[uvIndicies.size()*2];
		for(int i = 0; i < vertexIndicies.size();i++){
			// OBJ indices start at 1, so index 1 reads element 0 of the list.
			finalvertexs[i*3] = vertexs.get(vertexIndicies.get(i) -1).x;
			finalvertexs[i*3+1] = vertexs.get(vertexIndicies.get(i) -1).y;
			finalvertexs[i*3+2] = vertexs.get(vertexIndicies.get(i) -1).z;
		}
		for(int i = 0; i < uvIndicies.size();i++){
			finaluvs[i*2] =uvs.get(uvIndicies.get(i) -1).x;
			finaluvs[i*2+1] = uvs.get(uvIndicies.get(i) -1).y;
		}
		
		return new VertexData(finalvertexs,finaluvs);
	}
}
