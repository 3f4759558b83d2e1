package tk.telmelin.dm.cluster.evaluator.external;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.BitSet;

/**
 * Implement Hubert and Arabie's Adjusted Rand Index algorithm for 
 * clustering evaluation. 
 */
public class AdjustedRandIndex {
		
	/**
	 * Compute the adjusted rand index. 
	 * 
	 * @param counts The count matrix { { n00, ..., n0j }, ..., { ni0, ..., nij } } 
	 * 			<p>
	 *          Note: first index is the cluster in the first partition, and the
	 *          second index is the cluster in the second partition.
	 *          </p>
	 * @param cl_com The number of clusters in the first partition. 
	 * @param cl_tar The number of clusters in the second partition. 
	 * @return adjusted rand index. 
	 */
	public static double calculate(int [][] counts, int cl_com, int cl_tar)
	{
		int sum=0;
		int [] A=new int[cl_com];
		int [] B=new int[cl_tar];
		for(int i=0;i<cl_com;i++){
			for(int j=0;j<cl_tar;j++){
				A[i]+=counts[i][j];
			}
			sum+=A[i];
		}

		for(int i=0;i<cl_tar;i++){
			for(int j=0;j<cl_com;j++){
				B[i]+=counts[j][i];
			}
		}
		
		double c1=0;
		double c2=0;
		double c3=0;
		
		for(int i=0;i<cl_com;i++)
		{
			for(int j=0;j<cl_tar;j++)
			{
				// Adds the pairs inside the cell, n(n-1)/2, and counts below 2 add nothing.
				if(counts[i][j]>2)
					c1+=counts[i][j]*(counts[i][j]-1.0)/2.0;
				if(counts[i][j]==2)
					c1+=1;
				if(counts[i][j]<2)
					c1+=0;				
			}	
			if(A[i]>2)
				c2+=A[i]*(A[i]-1.0)/2.0;
			if(A[i]==2)
				c2+=1;
			if(A[i]<2)
				c2+=0;
		}
		for(int j=0;j<cl_tar;j++)
		{
			if(B[j]>2)
				c3+=B[j]*(B[j]-1.0)/2.0;
			if(B[j]==2)
				c3+=1;
			if(B[j]<2)
				c3+=0;
		}
		// This is the total number of pairs, so 286 items give 40755.
		double c4=sum*(sum-1.0)/2.0;
		// Index minus its expected value c2*c3/c4, divided by the mean of the row and column pair
		// totals minus that same expected value. If the denominator is zero, as when both
		// partitions are a single cluster, the result is NaN or infinite.
		return (c1-c2*c3/c4)/((c2+c3)*0.5-c2*c3/c4);
		
	}
	
	/*
	 * Reads the reference clusters from real.txt and the found clusters from
	 * check.txt, one cluster per line as comma-separated item ids, and prints
	 * the adjusted rand index of the two partitions.
	 */
	public static void main(String[] args)
	{
		int item_num=286;
		int clust_target=2;
		int clust_find=16;
		// Rows are found clusters, so calculate treats them as the first partition. Only the first
		// clust_target columns are filled.
		int [][] D=new int[clust_find][item_num];
		BitSet [] b1=new BitSet[clust_target];
		BitSet [] b2=new BitSet[clust_find];
		File f1=new File("real.txt");
		File f2=new File("check.txt");
		try(BufferedReader read1=new BufferedReader(new FileReader(f1));
			BufferedReader read2=new BufferedReader(new FileReader(f2))){
			String s=read1.readLine();
			for(int i=0;i<b1.length;i++)
				b1[i]=new BitSet(item_num);
			for(int i=0;i<b2.length;i++)
				b2[i]=new BitSet(item_num);
			
			String [] ids;
			int count=0;
			while(s!=null)
			{
				ids=s.split(",");
				for(int i=0;i<ids.length;i++)
				{
					// Each line must hold comma-separated integers with no spaces. There can be no
					// more lines than the array has clusters.
					b1[count].set(Integer.parseInt(ids[i]));
				}
				count++;
				s=read1.readLine();
			}
			
			String s1=read2.readLine();
			count=0;
			while(s1!=null)
			{
				ids=s1.split(",");
				for(int i=0;i<ids.length;i++)
				{
					b2[count].set(Integer.parseInt(ids[i]));
				}
				count++;
				s1=read2.readLine();
			}			
			
			BitSet overlap=new BitSet (item_num);
			for(int i=0;i<clust_find;i++)
			{
				for(int j=0;j<clust_target;j++)
				{
					// xor with itself clears overlap, so each cell starts empty before copying b2[i]
					// and intersecting it with b1[j].
					overlap.xor(overlap);
					overlap.xor(b2[i]);
					overlap.and(b1[j]);
					D[i][j]=overlap.cardinality();					
				}
			}
			
			double result=calculate(D,clust_find,clust_target);
			System.out.println("the result="+result);
		}catch(IOException e)
		{
			e.printStackTrace();
		}
		
		
	}

}
