CREATE TABLE IF NOT EXISTS t_far_cubedata (fmodelid BIGINT, fentity VARCHAR, faccount VARCHAR, fperiod VARCHAR, fvalue DECIMAL(23, 10));
CREATE TABLE IF NOT EXISTS t_far_rptsection (fid BIGINT, fmodelid BIGINT, feventtype VARCHAR, frefdimparams VARCHAR);
